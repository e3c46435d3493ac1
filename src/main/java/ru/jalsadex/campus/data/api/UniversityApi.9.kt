package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.exception.ApiException
import ru.jalsadex.campus.data.model.ChangeAttendanceStatusRequest
import ru.jalsadex.campus.data.model.CreateAttendanceDocumentRequest
import ru.jalsadex.campus.data.model.CreateAttendanceDocumentResponse
import ru.jalsadex.campus.data.model.GetLocatedTerritoryResponse
import ru.jalsadex.campus.data.model.StudentsOnPayroll
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

// Suspending requests to the university service (located territory,
// attendance status change, attendance document creation). Each one builds
// an HTTP request and decodes the body, raising ApiException when the
// service reports a failure.
@SingleIn(AppScope::class)
@Inject
class UniversityApi(
    private val httpClient: HttpClient,
    private val baseUrl: String
) {

    /**
     * Returns only the locatedTerritory flag of the response; failures surface from
     * bodyWithErrorHandling instead of as false.
     */
    suspend fun getLocatedTerritory(
        personId: String,
        eosUserId: Int
    ): Boolean {
        // personId goes out as "id" and eosUserId as "user_id"; the server expects these query
        // names.
        return httpClient.get("$baseUrl/get_located_territory") {
            parameter("id", personId)
            parameter("user_id", eosUserId)
        }.bodyWithErrorHandling<GetLocatedTerritoryResponse>().locatedTerritory
    }

    @Throws(ApiException::class)
    suspend fun changeAttendanceStatus(
        request: ChangeAttendanceStatusRequest
    ): StudentsOnPayroll {
        // The path casing differs from the GET endpoint and must match the server exactly.
        return httpClient.post("$baseUrl/Change_attendance") {
            // The JSON content type must be set before setBody so the request object is serialized
            // as JSON rather than sent as a raw body.
            contentType(ContentType.Application.Json)
            setBody(request)
        }.bodyWithErrorHandling<StudentsOnPayroll>()
    }

    suspend fun createAttendanceDocument(
        request: CreateAttendanceDocumentRequest
    ): String {
        // Only the new document's id is returned; the rest of CreateAttendanceDocumentResponse is
        // discarded.
        return httpClient.post("$baseUrl/Create_attendance_document") {
            contentType(ContentType.Application.Json)
            setBody(request)
        }.bodyWithErrorHandling<CreateAttendanceDocumentResponse>().attendanceDocumentId
    }

}
