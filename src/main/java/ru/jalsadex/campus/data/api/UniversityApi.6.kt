package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.decodeFromString
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.exception.ApiException
import ru.jalsadex.campus.data.model.CertificateRequest
import ru.jalsadex.campus.data.model.CertificateRequestResponse
import ru.jalsadex.campus.data.model.ErrorResponse
import ru.jalsadex.campus.data.model.NavigationMenuItem
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * One instance per app scope, so every caller shares the same client and base URL.
 */
@Inject
@SingleIn(AppScope::class)
class UniversityApi(
    private val httpClient: HttpClient,
    private val baseUrl: String
) {
    /**
     * Запрос справки
     */
    suspend fun requestCertificate(request: CertificateRequest): CertificateRequestResponse {
        val httpResponse: HttpResponse = httpClient.post("$baseUrl/put_inquiry_request") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        // The status code is never checked; the body is decoded whatever the HTTP status, so error
        // payloads sent with non-2xx codes reach the fallback below.
        val responseText = httpResponse.bodyAsText()
        // Unknown fields are skipped, and nulls or unknown enum values fall back to property
        // defaults instead of failing, so small server changes do not break decoding.
        val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
        return try {
            json.decodeFromString<CertificateRequestResponse>(responseText)
        } catch (e: SerializationException) {
            // Попробуем распарсить как ошибку
            try {
                // A body that is not the expected shape is tried as an error envelope, so the
                // server's own message reaches the caller as ApiException.
                val errorResponse = json.decodeFromString<ErrorResponse>(responseText)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
                // An envelope with success true is still not a valid result, so the original
                // decoding error is raised rather than returning something empty.
                throw e
            } catch (e2: SerializationException) {
                // If the body is not an error envelope either, the first decoding error is kept
                // because it describes the expected type.
                throw e
            }
        }
    }

    /**
     * Меню для абитуриента
     */
    suspend fun getApplicantMenu(): List<NavigationMenuItem> {
        val httpResponse: HttpResponse = httpClient.get("$baseUrl/menu/menu_enrollee")
        val responseText = httpResponse.bodyAsText()
        val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
        return try {
            // An empty JSON array decodes to an empty list and is returned as a normal result.
            json.decodeFromString<List<NavigationMenuItem>>(responseText)
        } catch (e: SerializationException) {
            try {
                // Same fallback as in requestCertificate: only success false becomes ApiException,
                // and every other failure rethrows the original error.
                val errorResponse = json.decodeFromString<ErrorResponse>(responseText)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
                throw e
            } catch (e2: SerializationException) {
                throw e
            }
        }
    }

    /**
     * Меню "О университете"
     */
    suspend fun getAboutUniversityMenu(): List<NavigationMenuItem> {
        val httpResponse: HttpResponse = httpClient.get("$baseUrl/menu/menu_about_university")
        val responseText = httpResponse.bodyAsText()
        val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
        return try {
            json.decodeFromString<List<NavigationMenuItem>>(responseText)
        } catch (e: SerializationException) {
            try {
                val errorResponse = json.decodeFromString<ErrorResponse>(responseText)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
                throw e
            } catch (e2: SerializationException) {
                throw e
            }
        }
    }

    /**
     * Меню контактов
     */
    suspend fun getContactsMenu(): List<NavigationMenuItem> {
        val httpResponse: HttpResponse = httpClient.get("$baseUrl/menu/menu_contacts")
        val responseText = httpResponse.bodyAsText()
        val json = Json { ignoreUnknownKeys = true; coerceInputValues = true }
        return try {
            json.decodeFromString<List<NavigationMenuItem>>(responseText)
        } catch (e: SerializationException) {
            try {
                val errorResponse = json.decodeFromString<ErrorResponse>(responseText)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
                throw e
            } catch (e2: SerializationException) {
                throw e // Если ни то, ни другое, пробрасываем исходную ошибку
            }
        }
    }
}
