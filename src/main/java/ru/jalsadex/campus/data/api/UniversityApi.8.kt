package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.GetLessonEvaluationRequest
import ru.jalsadex.campus.data.model.LessonEvaluation
import ru.jalsadex.campus.data.model.LessonRatingCriterias
import ru.jalsadex.campus.data.model.SubmitLessonEvaluationResponse

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * One instance per app scope, so every call shares the same HttpClient and base URL.
 */
@Inject
@SingleIn(AppScope::class)
class UniversityApi(
    private val httpClient: HttpClient,
    private val baseUrl: String
) {

    /**
     * Paths are appended after a slash, so baseUrl is expected without a trailing slash, or the
     * URL gets a double slash.
     */
    suspend fun getLessonRatingCriterias(): List<LessonRatingCriterias> = httpClient.get("$baseUrl/get_criteria").bodyWithErrorHandling()

    suspend fun submitLessonEvaluation(evaluation: LessonEvaluation?): SubmitLessonEvaluationResponse =
        httpClient.request {
            method = HttpMethod.Post
            url("$baseUrl/Create_lesson_assessment_document")
            // Declares the body as JSON, so the server reads it as JSON.
            contentType(ContentType.Application.Json)
            setBody(evaluation)
            method = HttpMethod.Post
        }.bodyWithErrorHandling()

    /**
     * A read that still uses POST, because the lookup criteria travel in the JSON request body
     * rather than the query string.
     */
    suspend fun getLessonEvaluation(request: GetLessonEvaluationRequest?): LessonEvaluation =
        httpClient.request {
            method = HttpMethod.Post
            url("$baseUrl/get_evaluation_results")
            contentType(ContentType.Application.Json)
            setBody(request)
            method = HttpMethod.Post
        }.bodyWithErrorHandling()
}
