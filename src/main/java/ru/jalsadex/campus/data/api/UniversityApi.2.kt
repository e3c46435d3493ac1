package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.AcademicDebt
import ru.jalsadex.campus.data.model.FinancialDebt
import ru.jalsadex.campus.data.model.LibraryDebt
import ru.jalsadex.campus.data.model.StudentRating

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * One shared instance per app scope; all calls reuse the injected HttpClient and baseUrl, so
 * baseUrl must not end with a slash or paths get a double slash.
 */
@Inject
@SingleIn(AppScope::class)
class UniversityApi(
    private val httpClient: HttpClient,
    private val baseUrl: String,
) {
    suspend fun getAcademicDebts(
        studentId: String,
        recordBookId: String,
    ): List<AcademicDebt> {
        // The student ID goes into the path unescaped, while the record book ID is sent as a query
        // parameter.
        val url = "$baseUrl/debts/academic_debts/personal/$studentId"
        val httpResponse = httpClient.get(url) {
            parameter("record_book_id", recordBookId)
        }
        // The response is decoded by bodyWithErrorHandling into the declared return type.
        return httpResponse.bodyWithErrorHandling()
    }

    suspend fun getFinancialDebt(studentId: String): FinancialDebt {
        val url = "$baseUrl/debts/financial_debts/personal/$studentId"
        val httpResponse = httpClient.get(url)
        return httpResponse.bodyWithErrorHandling()
    }

    suspend fun getLibraryDebts(studentId: String): List<LibraryDebt> {
        val url = "$baseUrl/debts/library_debts/personal/$studentId"
        val httpResponse = httpClient.get(url)
        return httpResponse.bodyWithErrorHandling()
    }

    suspend fun getStudentRating(studentId: String): StudentRating {
        // Unlike the debt endpoints, rating takes the student ID as the "id" query parameter, not
        // as a path segment.
        val url = "$baseUrl/rating/personal"
        val httpResponse = httpClient.get(url) {
            parameter("id", studentId)
        }
        return httpResponse.bodyWithErrorHandling()
    }
}
