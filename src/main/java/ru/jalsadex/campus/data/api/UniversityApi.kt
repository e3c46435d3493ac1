package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.model.PersonId
import ru.jalsadex.campus.data.model.StudentInfo
import ru.jalsadex.campus.data.model.TeacherInfo
import ru.jalsadex.campus.data.model.UserId

import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

// Suspending lookups of person ids, EOS user ids, teacher and student data over HTTP.
@Inject
@SingleIn(AppScope::class)
class UniversityApi(
    private val httpClient: HttpClient
) {
    /**
     * Relative path with no leading slash or host, so each request URL depends on how the injected
     * HttpClient resolves relative paths.
     */
    private val baseUrl = "univerprof/hs/campus"

    suspend fun getPersonId(eosUserId: Int): PersonId {
        // Every endpoint takes its lookup key under the same query name, id.
        val response = httpClient.get("$baseUrl/personal_ids_by_moodle") {
            parameter("id", eosUserId)
        }

        return response.bodyWithErrorHandling<PersonId>()
    }

    suspend fun getEosUserId(personId: String): Int {
        val response = httpClient.get("$baseUrl/moodle_by_personal_code") {
            parameter("id", personId)
        }

        // The endpoint answers with a UserId wrapper; only its id is returned to callers.
        val userId = response.bodyWithErrorHandling<UserId>()
        return userId.id
    }

    suspend fun getTeacherInfo(teacherId: String): TeacherInfo {
        val response = httpClient.get("$baseUrl/teacher_info") {
            parameter("id", teacherId)
        }

        return response.bodyWithErrorHandling<TeacherInfo>()
    }

    suspend fun getStudentInfo(studentId: String, eosUserId: Int?): StudentInfo {
        val response = httpClient.get("$baseUrl/student_info") {
            parameter("id", studentId)
            // When eosUserId is null, Ktor's parameter adds nothing, so the request carries no
            // user_id key at all rather than an empty value.
            parameter("user_id", eosUserId)
        }

        return response.bodyWithErrorHandling<StudentInfo>()
    }
}
