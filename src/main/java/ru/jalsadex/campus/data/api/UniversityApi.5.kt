package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.Certificate
import ru.jalsadex.campus.data.model.CertificateDetails
import ru.jalsadex.campus.data.model.CertificateStructure
import ru.jalsadex.campus.data.model.CertificateType
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * One shared instance per app scope, so every request goes through the same HttpClient; baseUrl
 * must have no trailing slash, since paths are appended as "$baseUrl/...".
 */
@Inject
@SingleIn(AppScope::class)
class UniversityApi(
    private val httpClient: HttpClient,
    private val baseUrl: String,
) {
    suspend fun getInfo(id: Long): InfoResponse {
        // Unlike the other calls, this uses plain body() rather than bodyWithErrorHandling, so an
        // error reply is only decoded as InfoDto.
        val dto = httpClient.prepareGet("$baseUrl/info") {
            parameter("id", id)
        }.body<InfoDto>()

        // user and file stay null when the response lacks them; apiToken is passed through as
        // received.
        return InfoResponse(
            apiToken = dto.apiToken,
            user = dto.user?.toModel(),
            file = dto.file?.toModel()
        )
    }

    suspend fun getAcademicPerformance(id: String, recordBookId: String): List<SessionCertificateList> {
        val dtos = httpClient.prepareGet("$baseUrl/academic_performance") {
            parameter("id", id)
            parameter("record_book_id", recordBookId)
        }.bodyWithErrorHandling<List<SessionCertificateListDto>>()

        return dtos.map { it.toModel() }
    }

    /**
     * Загружает список учебных дисциплин по recordBookId.
     * Если apiToken не null - приватный маршрут, токен передается в заголовке.
     */
    suspend fun getStudyProcess(
        id: String,
        recordBookId: String,
        apiToken: String? = null
    ): List<StudySemester> {

        val dtos = httpClient.prepareGet("$baseUrl/study_process") {
            parameter("id", id)
            parameter("record_book_id", recordBookId)
            // The header is added only when a token is given; with null the request goes out
            // without Authorization.
            apiToken?.let { header(HttpHeaders.Authorization, "Bearer $it") }
        }.bodyWithErrorHandling<List<StudySemesterDto>>()

        // Semesters are numbered from 1 by their position in the response, so the server's list
        // order decides each number: the third element becomes semester 3.
        return dtos.mapIndexed { index, dto ->  dto.toModel(index+1) }
    }

    /**
     * Загружает список контрольных работ по discipline.id.
     * Токен передается в заголовке.
     */
    suspend fun getControlWorks(disciplineId: String, apiToken: String): List<ControlWork> {
        val testListDtos = httpClient.prepareGet("$baseUrl/control_test_list") {
            parameter("discipline_id", disciplineId)
            header(HttpHeaders.Authorization, "Bearer $apiToken")
        }.bodyWithErrorHandling<List<ControlWorkDto>>()

        return testListDtos.map { it.toModel() }
    }

    suspend fun getControlWorkDetails(eosWorkId: String, apiToken: String): ControlWorkDetails {
        val detailsDto = httpClient.prepareGet("$baseUrl/control_test_details") {
            parameter("work_id", eosWorkId)
            header(HttpHeaders.Authorization, "Bearer $apiToken")
        }.bodyWithErrorHandling<ControlWorkDetailsDto>()

        return detailsDto.toModel()
    }

    suspend fun sendAnswers(apiRequest: SendControlAnswersRequest, apiToken: String) {
        httpClient.preparePost("$baseUrl/control_test_send") {
            contentType(ContentType.Application.Json)
            header(HttpHeaders.Authorization, "Bearer $apiToken")
            // The request model is turned into its DTO here, and the body is sent as JSON to match
            // the declared content type.
            setBody(apiRequest.toDto())
        }.bodyWithErrorHandling<EmptyApiResponse>()
    }

    suspend fun getCertificates(studentId: String, recordBookId: String): List<Certificate> {
        // The response is decoded straight into model types, with no DTO mapping step.
        return httpClient.prepareGet("$baseUrl/certificate_list") {
            parameter("id", studentId)
            parameter("record_book_id", recordBookId)
        }.bodyWithErrorHandling<List<Certificate>>()
    }

    suspend fun getCertificateDetails(certificateId: String): CertificateDetails {
        return httpClient.prepareGet("$baseUrl/get_inquiry_details") {
            parameter("document_id", certificateId)
        }.bodyWithErrorHandling<CertificateDetails>()
    }

    suspend fun getCertificateTypes(eosUserId: Int, recordBookId: String): List<CertificateType> {
        return httpClient.prepareGet("$baseUrl/certificate_type") {
            parameter("user_id", eosUserId)
            parameter("record_book_id", recordBookId)
        }.bodyWithErrorHandling<List<CertificateType>>()
    }

    suspend fun getCertificateStructure(certificateTypeId: String): CertificateStructure {
        return httpClient.prepareGet("$baseUrl/get_inquiry_structure") {
            parameter("document_type_id", certificateTypeId)
        }.bodyWithErrorHandling<CertificateStructure>()
    }
}
