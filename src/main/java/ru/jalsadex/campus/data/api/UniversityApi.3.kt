package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.AcademicProgress
import ru.jalsadex.campus.data.model.Menu
import ru.jalsadex.campus.data.model.MissedLessons
import ru.jalsadex.campus.data.model.Teacher
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * Single shared client for the app scope; every request is built from baseUrl, so it must not end
 * with a slash or paths get a double slash.
 */
@Inject
@SingleIn(AppScope::class)
class UniversityApi(
    private val httpClient: HttpClient,
    @BaseUrl private val baseUrl: String,
) {
    // Responses are decoded by bodyWithErrorHandling, which turns a server error body into an ApiException.
    suspend fun getMissedLessons(studentId: String): MissedLessons {
        // The student id is put into the path as given, so the caller must pass a value that needs
        // no URL escaping.
        val response = httpClient.get("$baseUrl/missed_lessons/personal/$studentId")
        return response.bodyWithErrorHandling<MissedLessons>()
    }

    suspend fun getAcademicProgress(studentId: String, recordBookId: String): List<AcademicProgress> {
        // Both ids go as query parameters, which Ktor encodes.
        val response = httpClient.get("$baseUrl/academic_progress") {
            parameter("id", studentId)
            parameter("record_book_id", recordBookId)
        }
        return response.bodyWithErrorHandling<List<AcademicProgress>>()
    }

    suspend fun getTeachersMenu(options: Map<String, String>): Menu {
        val response = httpClient.get("$baseUrl/teacher/list/menu") {
            // Each map entry becomes one query parameter, and an empty map sends no filters at
            // all.
            options.forEach { (key, value) -> parameter(key, value) }
        }
        return response.bodyWithErrorHandling<Menu>()
    }

    suspend fun getTeachers(options: Map<String, String>): List<Teacher> {
        val response = httpClient.get("$baseUrl/teacher/list/details") {
            options.forEach { (key, value) -> parameter(key, value) }
        }
        return response.bodyWithErrorHandling<List<Teacher>>()
    }

}
