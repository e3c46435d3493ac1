/*
 * Wraps three grade-sheet endpoints of the campus HTTP service: listing a user's sheets, closing a
 * sheet and inserting a student's grade. Each method builds a request on the shared HttpClient,
 * then decodes the response through bodyWithErrorHandling.
 */
package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.CloseGradeSheetRequest
import ru.jalsadex.campus.data.model.GradeSheet
import ru.jalsadex.campus.data.model.SubmitStudentGradeRequest
import ru.jalsadex.campus.data.model.SubmitStudentGradeResponse

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * Scoped once per AppScope, so every caller shares this instance and its HttpClient.
 */
@SingleIn(AppScope::class)
@Inject
class GradeSheetApi(
    private val httpClient: HttpClient,
) {
    /**
     * Relative path with no leading slash; endpoints are appended to it, e.g.
     * univerprof/hs/cdo_eois_Campus/GetListSheet.
     */
    private val baseUrl = "univerprof/hs/cdo_eois_Campus"

    suspend fun getGradeSheets(eosUserId: Int): List<GradeSheet> {
        val response = httpClient.get("$baseUrl/GetListSheet") {
            // The id goes in the query string as user_id, so the request has no body.
            parameter("user_id", eosUserId)
        }

        return response.bodyWithErrorHandling<List<GradeSheet>>()
    }

    suspend fun closeGradeSheet(request: CloseGradeSheetRequest) {
        val response = httpClient.post("$baseUrl/CloseSheet") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }

        // Decoded as Unit, so only the error handling matters here; no data is returned.
        response.bodyWithErrorHandling<Unit>()
    }

    suspend fun submitStudentGrade(request: SubmitStudentGradeRequest): GradeSheet.Grade? {
        val response = httpClient.post("$baseUrl/InsertGrade") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }

        val responseModel = response.bodyWithErrorHandling<SubmitStudentGradeResponse>()
        // Only the grade field is returned, and it is nullable, so callers must handle a response
        // that carries no grade.
        return responseModel.grade
    }
}
