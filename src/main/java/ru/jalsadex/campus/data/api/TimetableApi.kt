/*
 * Wraps the campus timetable HTTP endpoints and turns each JSON reply into data models. Every
 * method follows one path: send the request through the shared HttpClient, read the body as text,
 * build a lenient Json decoder, and decode the expected type. If that decode fails, the same text
 * is tried as an ErrorResponse, so a server-reported failure surfaces as ApiException. Otherwise
 * the original SerializationException is rethrown. The methods share no mutable state, so they can
 * be called in any order.
 */
package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.parameters
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.exception.ApiException
import ru.jalsadex.campus.data.model.EducationalProcessGraph
import ru.jalsadex.campus.data.model.ErrorResponse
import ru.jalsadex.campus.data.model.RemoveNotificationResponse
import ru.jalsadex.campus.data.model.TeacherLocation
import ru.jalsadex.campus.data.model.Timetable
import ru.jalsadex.campus.data.model.TimetableByGroupsRequest
import ru.jalsadex.campus.data.model.TimetableEmptyText
import ru.jalsadex.campus.data.model.TimetableNotification
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * Injected as a single instance per AppScope, so every caller shares this object and its
 * HttpClient.
 */
@Inject
@SingleIn(AppScope::class)
class TimetableApi(private val httpClient: HttpClient) {

    /**
     * Prefix for every request path below, with no scheme or host of its own.
     */
    private val baseUrl = "timetable/hs/campus"

    /**
     * Both arguments are placed verbatim as path segments of the weekly teacher timetable URL.
     */
    suspend fun getTeacherTimetable(teacherId: String, day: String): List<Timetable> {
        val responseString: String = httpClient.get("$baseUrl/v1/timetable/week/teacher/$teacherId/$day").bodyAsText()

        // A fresh decoder is built on each call, and every method repeats this. ignoreUnknownKeys
        // lets extra server fields pass without failing the decode.
        val json = Json {
            ignoreUnknownKeys = true
        }

        // The whole response must match the expected shape; any mismatch, such as an object where
        // a list is expected, lands in the catch.
        try {
            return json.decodeFromString<List<Timetable>>(responseString)
        } catch (e: SerializationException) {
            try {
                // Example: the body {"success":false,"message":"X"} cannot decode as a list but
                // does decode here, so ApiException("X") is thrown.
                val errorResponse: ErrorResponse = json.decodeFromString(responseString)
                // A body that parses as ErrorResponse but has success true is not treated as an
                // error here and falls through to the rethrow.
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
            } catch (ignored: SerializationException) {
                // обрабатываем первоисточник
            }
            // Reached when the body is neither the expected type nor a failing ErrorResponse, for
            // example an HTML page, so the caller sees the first decoding error.
            throw e
        }
    }

    /**
     * Same flow as the teacher timetable, but for a group's weekly educational process graph.
     */
    suspend fun getEducationalProcessGraph(groupId: String, day: String): List<EducationalProcessGraph> {
        val responseString: String = httpClient.get("$baseUrl/v1/educational_process_graph/group/real/week/$groupId/$day").bodyAsText()

        val json = Json {
            ignoreUnknownKeys = true
        }

        try {
            return json.decodeFromString<List<EducationalProcessGraph>>(responseString)
        } catch (e: SerializationException) {
            try {
                val errorResponse: ErrorResponse = json.decodeFromString(responseString)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
            } catch (ignored: SerializationException) {
                // обрабатываем первоисточник
            }
            throw e
        }
    }

    /**
     * Returns a single object rather than a list. Here the date comes before the teacher id in the
     * path.
     */
    suspend fun getTeacherLocation(teacherId: String, date: String): TeacherLocation {
        val responseString: String = httpClient.get("$baseUrl/teacher_location/$date/$teacherId").bodyAsText()

        val json = Json {
            ignoreUnknownKeys = true
        }

        try {
            return json.decodeFromString<TeacherLocation>(responseString)
        } catch (e: SerializationException) {
            try {
                val errorResponse: ErrorResponse = json.decodeFromString(responseString)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
            } catch (ignored: SerializationException) {
                // обрабатываем первоисточник
            }
            throw e
        }
    }

    /**
     * submitForm sends a POST with a URL-encoded form body, not query parameters.
     */
    suspend fun getTimetableNotifications(personId: String): List<TimetableNotification> {
        val responseString: String = httpClient.submitForm(
            url = "$baseUrl/v1/notifications_history/list",
            formParameters = parameters {
                // The person id is the only form field. An empty string is still sent.
                append("person_id", personId)
            }
        ).bodyAsText()

        val json = Json {
            ignoreUnknownKeys = true
        }

        try {
            return json.decodeFromString<List<TimetableNotification>>(responseString)
        } catch (e: SerializationException) {
            try {
                val errorResponse: ErrorResponse = json.decodeFromString(responseString)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
            } catch (ignored: SerializationException) {
                // обрабатываем первоисточник
            }
            throw e
        }
    }

    /**
     * Disables one notification, identified by its numeric id.
     */
    suspend fun removeTimetableNotification(notificationId: Int): RemoveNotificationResponse {
        val responseString: String = httpClient.submitForm(
            url = "$baseUrl/v1/notifications_history/disable",
            formParameters = parameters {
                // Form values are strings, so the Int is converted before sending.
                append("message_id", notificationId.toString())
            }
        ).bodyAsText()

        val json = Json {
            ignoreUnknownKeys = true
        }

        try {
            return json.decodeFromString<RemoveNotificationResponse>(responseString)
        } catch (e: SerializationException) {
            try {
                val errorResponse: ErrorResponse = json.decodeFromString(responseString)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
            } catch (ignored: SerializationException) {
                // обрабатываем первоисточник
            }
            throw e
        }
    }

    /**
     * Same endpoint family as the single removal, but keyed by person so all of that person's
     * notifications are targeted.
     */
    suspend fun removeAllTimetableNotifications(personId: String): RemoveNotificationResponse {
        val responseString: String = httpClient.submitForm(
            url = "$baseUrl/v1/notifications_history/disable_all",
            formParameters = parameters {
                append("person_id", personId)
            }
        ).bodyAsText()

        val json = Json {
            ignoreUnknownKeys = true
        }

        try {
            return json.decodeFromString<RemoveNotificationResponse>(responseString)
        } catch (e: SerializationException) {
            try {
                val errorResponse: ErrorResponse = json.decodeFromString(responseString)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
            } catch (ignored: SerializationException) {
                // обрабатываем первоисточник
            }
            throw e
        }
    }

    /**
     * Takes no arguments and unwraps the reply to a bare String.
     */
    suspend fun getTimetableEmptyText(): String {
        val responseString: String = httpClient.get("$baseUrl/v1/get_default_text").bodyAsText()

        val json = Json {
            ignoreUnknownKeys = true
        }

        try {
            // Only the text field of the decoded object is returned. Its other fields are dropped.
            return json.decodeFromString<TimetableEmptyText>(responseString).text
        } catch (e: SerializationException) {
            try {
                val errorResponse: ErrorResponse = json.decodeFromString(responseString)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
            } catch (ignored: SerializationException) {
                // обрабатываем первоисточник
            }
            throw e
        }
    }

    /**
     * The only method that sends a JSON body. Its reply uses the same Timetable list shape as the
     * teacher timetable.
     */
    suspend fun getTimetableByGroups(request: TimetableByGroupsRequest): List<Timetable> {
        val responseString: String = httpClient.post("$baseUrl/timetable_groups_v3") {
            // Declares the body as JSON. Turning the request object into JSON is left to the
            // HttpClient's configuration.
            contentType(ContentType.Application.Json)
            setBody(request)
        }.bodyAsText()

        val json = Json {
            ignoreUnknownKeys = true
        }

        try {
            return json.decodeFromString<List<Timetable>>(responseString)
        } catch (e: SerializationException) {
            try {
                val errorResponse: ErrorResponse = json.decodeFromString(responseString)
                if (!errorResponse.success) {
                    throw ApiException(errorResponse.message)
                }
            } catch (ignored: SerializationException) {
                // обрабатываем первоисточник
            }
            // As in every method, the ErrorResponse fallback only replaces the error when the
            // server explicitly reports failure.
            throw e
        }
    }
}
