package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.statement.HttpResponse
import io.ktor.http.parameters
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.GetAccessKeyForAddingStatementResponse
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * The university's e-learning system (EOS): sign-in, access keys for adding a lesson, messages.
 */
@Inject
@SingleIn(AppScope::class)
class EosApi(
    private val httpClient: HttpClient
) {
    private val baseUrl = "eos"

    /**
     * The body is a UserId (0 for a wrong login or password); the tokens come in the
     * X-Access-Token and X-Refresh-Token headers, so the whole response is returned.
     */
    suspend fun getUserId(username: String, password: String): HttpResponse =
        httpClient.submitForm(
            url = "$baseUrl/login",
            formParameters = parameters {
                // These go in a form body, so the credentials never appear in the URL.
                append("username", username)
                append("password", password)
            },
        )

    /**
     * Sends eosKey as the key query parameter. An error envelope in place of the key is thrown as
     * ApiException.
     */
    suspend fun getAccessKeyForAddingStatement(eosKey: String, userId: Int): String {
        val response = httpClient.get("$baseUrl/access_key") {
            parameter("key", eosKey)
            parameter("user_id", userId)
        }
        return response.bodyWithErrorHandling<GetAccessKeyForAddingStatementResponse>().access
    }

    suspend fun sendMessage(userId: Int, eosUserId: Int, message: String) {
        // eosUserId is sent as to_user_id and userId as user_id. An error envelope in the reply is
        // thrown.
        httpClient.submitForm(
            url = "$baseUrl/message",
            formParameters = parameters {
                append("user_id", userId.toString())
                append("to_user_id", eosUserId.toString())
                append("message", message)
            },
        ).bodyWithErrorHandling<Unit>()
    }
}
