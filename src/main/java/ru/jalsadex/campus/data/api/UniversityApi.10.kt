package ru.jalsadex.campus.data.api

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.ContractInfo
import ru.jalsadex.campus.data.model.GetStudentsOnPayrollRequest
import ru.jalsadex.campus.data.model.MenuLink
import ru.jalsadex.campus.data.model.StudentsOnPayroll
import software.amazon.lastmile.kotlin.inject.anvil.AppScope
import software.amazon.lastmile.kotlin.inject.anvil.SingleIn

/**
 * One shared instance per app scope, so every caller uses the same HttpClient and baseUrl; baseUrl
 * must have no trailing slash, since paths are appended with a leading one.
 */
@Inject
@SingleIn(AppScope::class)
class UniversityApi(
    private val httpClient: HttpClient,
    private val baseUrl: String
) {
    suspend fun getStudentsOnPayroll(
        request: GetStudentsOnPayrollRequest
    ): StudentsOnPayroll {
        // first() throws NoSuchElementException if the backend returns an empty list, so an empty
        // reply fails rather than yielding a default.
        val response = httpClient.post("$baseUrl/get_students_on_payroll") {
            // The content type must be set before setBody so the request object is serialized as
            // JSON.
            contentType(ContentType.Application.Json)
            setBody(request)
        }
        // The backend wraps the single result in a list
        return response.bodyWithErrorHandling<List<StudentsOnPayroll>>().first()
    }

    /**
     * Parameters go in the query string; personId and eosUserId are different identifiers sent as
     * id and user_id.
     */
    suspend fun getMenuLinks(personId: String, eosUserId: Int, platform: String): List<MenuLink> {
        val response = httpClient.get("$baseUrl/menu/menu_dop") {
            parameter("id", personId)
            parameter("user_id", eosUserId)
            parameter("platform", platform)
        }
        return response.bodyWithErrorHandling<List<MenuLink>>()
    }

    suspend fun getPaymentContracts(eosUserId: Int): List<ContractInfo> {
        val response = httpClient.get("$baseUrl/get_payment_contracts") {
            parameter("user_id", eosUserId)
        }
        return response.bodyWithErrorHandling<List<ContractInfo>>()
    }
}
