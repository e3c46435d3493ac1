package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.forms.submitForm
import io.ktor.http.parameters
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.AssignFirebaseTokenResponse
import ru.jalsadex.campus.data.model.RemoveNotificationResponse
import ru.jalsadex.campus.data.model.UniversityNotification
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * One shared instance per AppScope.
 */
@Inject
@SingleIn(AppScope::class)
class UniversityApi(
    private val httpClient: HttpClient,
    private val baseUrl: String
) {

    suspend fun addFirebaseToken(
        personId: String,
        eosUserId: Int,
        firebaseToken: String
    ): AssignFirebaseTokenResponse {
        // submitForm sends these as an application/x-www-form-urlencoded POST body, so the token
        // and login never appear in the URL.
        val response = httpClient.submitForm(
            url = "$baseUrl/v1/services/user_tokens/add",
            formParameters = parameters {
                append("login", personId)
                append("user_id", eosUserId.toString())
                append("firebase_token", firebaseToken)
            }
        )

        // All calls decode through bodyWithErrorHandling, so error handling stays the same across
        // every endpoint.
        return response.bodyWithErrorHandling()
    }

    /**
     * The reply is decoded as the same AssignFirebaseTokenResponse type that the add call returns.
     */
    suspend fun deleteFirebaseToken(
        personId: String,
        eosUserId: Int,
        firebaseToken: String
    ): AssignFirebaseTokenResponse {
        // Uses the same three fields as the add call, so the server can match and remove that
        // token.
        val response = httpClient.submitForm(
            url = "$baseUrl/v1/services/user_tokens/delete",
            formParameters = parameters {
                append("login", personId)
                append("user_id", eosUserId.toString())
                append("firebase_token", firebaseToken)
            }
        )

        return response.bodyWithErrorHandling()
    }

    suspend fun getUniversityNotifications(
        personId: String
    ): List<UniversityNotification> {
        // The list is built from a single person_id form field and decoded straight into the
        // notification list.
        val response = httpClient.submitForm(
            url = "$baseUrl/v1/notifications_history/list",
            formParameters = parameters {
                append("person_id", personId)
            }
        )

        return response.bodyWithErrorHandling()
    }

    suspend fun removeUniversityNotification(
        notificationId: Int
    ): RemoveNotificationResponse {
        // Disables a single entry by its message id; this call sends no person field.
        val response = httpClient.submitForm(
            url = "$baseUrl/v1/notifications_history/disable",
            formParameters = parameters {
                append("message_id", notificationId.toString())
            }
        )

        return response.bodyWithErrorHandling()
    }

    suspend fun removeAllUniversityNotifications(
        personId: String
    ): RemoveNotificationResponse {
        val response = httpClient.submitForm(
            url = "$baseUrl/v1/notifications_history/disable_all",
            formParameters = parameters {
                append("person_id", personId)
            }
        )

        return response.bodyWithErrorHandling()
    }
}
