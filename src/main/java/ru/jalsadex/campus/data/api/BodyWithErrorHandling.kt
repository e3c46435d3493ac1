package ru.jalsadex.campus.data.api

import io.ktor.client.call.body
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.serialization.ContentConvertException
import kotlinx.serialization.json.Json
import ru.jalsadex.campus.data.exception.ApiException
import ru.jalsadex.campus.data.model.ErrorResponse

/**
 * Decodes the body as [T]. When the server answered with its error envelope instead, the
 * envelope's message is thrown as [ApiException].
 */
suspend inline fun <reified T> HttpResponse.bodyWithErrorHandling(): T {
    val decoded = try {
        body<T>()
    } catch (e: ContentConvertException) {
        // A body that fails to convert is tried as the error envelope. If it is not one, the
        // original conversion error is rethrown.
        throw bodyAsText().toApiExceptionOrNull() ?: e
    }
    // A Unit body is not decoded at all, so an error envelope there is looked for explicitly.
    if (decoded is Unit) bodyAsText().toApiExceptionOrNull()?.let { throw it }
    return decoded
}

suspend inline fun <reified T> HttpStatement.bodyWithErrorHandling(): T = execute().bodyWithErrorHandling()

private val errorJson = Json { ignoreUnknownKeys = true }

@PublishedApi
internal fun String.toApiExceptionOrNull(): ApiException? {
    val error = try {
        errorJson.decodeFromString<ErrorResponse>(this)
    } catch (e: IllegalArgumentException) {
        // SerializationException extends IllegalArgumentException, so any text that is not an
        // envelope ends up here.
        return null
    }
    // An envelope with success true is not treated as an error.
    return if (error.success) null else ApiException(error.message)
}
