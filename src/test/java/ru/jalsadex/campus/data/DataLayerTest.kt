/*
 * Checks the data layer against Ktor clients built by TestApp, whose handler blocks play the
 * server. It covers error envelopes turning into ApiException, the numeric person-type code, the
 * server's date and colour formats, a leading byte order mark, the ApiResult helpers, token
 * storage that survives reopening and is not held as plain text, renewal of a refused access
 * token, and the signed-in flag. Stores are reopened through TestApp to prove values went through
 * preferences rather than memory.
 */
package ru.jalsadex.campus.data

import android.app.Application
import android.content.Context
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.data.api.GradeSheetApi
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.exception.ApiException
import ru.jalsadex.campus.data.model.ApiResult
import ru.jalsadex.campus.data.model.CloseGradeSheetRequest
import ru.jalsadex.campus.data.model.GradeSheetLocalDateSerializer
import ru.jalsadex.campus.data.model.NotificationBadge
import ru.jalsadex.campus.data.model.PersonId
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.data.model.fold
import ru.jalsadex.campus.data.model.map
import ru.jalsadex.campus.data.model.mapCatching
import ru.jalsadex.campus.data.model.successOrNull
import ru.jalsadex.campus.testing.TestApp
import ru.jalsadex.campus.testing.respondJson
import ru.jalsadex.campus.util.BomAwareJsonConverter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataLayerTest {

    @Test
    fun serverErrorEnvelopeIsThrownAsApiExceptionWithTheServersMessage() = runBlocking {
        // The same failure envelope answers both a call that returns a list and one that returns
        // nothing; each must throw ApiException carrying the server's text.
        val client = TestApp.httpClient { respondJson("""{"success":false,"message":"Ведомость закрыта"}""") }
        // If no exception is thrown, the null cast below fails the test.
        val onList = runCatching { UniversityApi(client).getMissedLessons("s1") }.exceptionOrNull()
        val onUnit = runCatching { GradeSheetApi(client).closeGradeSheet(CloseGradeSheetRequest(7, "g1")) }.exceptionOrNull()
        assertEquals("Ведомость закрыта", (onList as ApiException).errorMessage)
        assertEquals("Ведомость закрыта", (onUnit as ApiException).errorMessage)
    }

    @Test
    fun personTypeTravelsAsItsCode() = runBlocking {
        val client = TestApp.httpClient { respondJson("""{"id":"p2","person_type":2}""") }
        // Code 2 reads as TEACHER and STUDENT writes as 1.
        assertEquals(PersonId("p2", PersonType.TEACHER), UniversityApi(client).getPersonId(5))
        assertEquals("1", Json.encodeToString(PersonType.serializer(), PersonType.STUDENT))
        // An unknown code such as 3 is rejected, not mapped to some default.
        assertTrue(runCatching { Json.decodeFromString(PersonType.serializer(), "3") }.exceptionOrNull() is SerializationException)
    }

    @Test
    fun gradeSheetDatesAndBadgeColoursReadTheServersFormats() {
        // The time part is dropped on reading; writing puts back midnight, as the next assertion
        // shows.
        val date = Json.decodeFromString(GradeSheetLocalDateSerializer, "\"05.03.2024 14:30:00\"")
        assertEquals(LocalDate(2024, 3, 5), date)
        assertEquals("\"05.03.2024 00:00:00\"", Json.encodeToString(GradeSheetLocalDateSerializer, date))

        val badge = Json.decodeFromString<NotificationBadge>("""{"title":"t","value":"v","color":"#1A2B3C"}""")
        // Six hex digits gain full alpha, so 1A2B3C becomes 0xFF1A2B3C; a missing colour gives
        // null and five digits fail.
        assertEquals(0xFF1A2B3C.toInt(), badge.color)
        assertNull(Json.decodeFromString<NotificationBadge>("""{"title":"t","value":"v"}""").color)
        assertTrue(runCatching { Json.decodeFromString<NotificationBadge>("""{"title":"t","value":"v","color":"#12345"}""") }.isFailure)
    }

    @Test
    fun bomAwareConverterSkipsTheByteOrderMark() = runBlocking {
        // The body begins with U+FEFF ahead of the JSON object, which the converter must skip to
        // decode it.
        val decoded = BomAwareJsonConverter().deserialize(
            Charsets.UTF_8, typeInfo<PersonId>(), ByteReadChannel("\uFEFF{\"id\":\"p1\",\"person_type\":1}"),
        )
        assertEquals(PersonId("p1", PersonType.STUDENT), decoded)
    }

    @Test
    fun apiResultMapsSuccessAndCatchesFailures() {
        val success: ApiResult<Int> = ApiResult.Success(2)
        // 2 doubled gives 4.
        assertEquals(4, success.map { it * 2 }.successOrNull())
        // An exception inside mapCatching becomes UnknownFailure instead of escaping.
        val caught = success.mapCatching<Int, Int> { error("bad") }
        assertTrue(caught is ApiResult.Failure.UnknownFailure)
        val failure: ApiResult<Int> = ApiResult.Failure.NetworkFailure(java.io.IOException())
        // fold takes one branch per kind; NetworkFailure selects the fourth.
        assertEquals("network", failure.fold({ "ok" }, { "http" }, { "api" }, { "network" }, { "unknown" }))
    }

    @Test
    fun tokensSurviveARoundTripAndAreNotStoredInPlainText() {
        TestApp.tokenStore().saveTokens("access-123", "refresh-456")
        // A second store reads what the first wrote, so the tokens were persisted.
        val reopened = TestApp.tokenStore()
        assertEquals("access-123", reopened.accessToken)
        assertEquals("refresh-456", reopened.refreshToken)
        // Every raw value in the "token" preferences is joined; neither token text may appear in
        // it.
        val raw = TestApp.context.getSharedPreferences("token", Context.MODE_PRIVATE).all.values.joinToString()
        assertFalse(raw.contains("access-123") || raw.contains("refresh-456"))
        reopened.clearTokens()
        // After clearing, even a freshly opened store has no access token.
        assertNull(TestApp.tokenStore().accessToken)
    }

    @Test
    fun aRefusedAccessTokenIsRenewedWithTheTokensSentAsHeaders() = runBlocking {
        val tokenStore = TestApp.tokenStore().apply { saveTokens("stale", "refresh-456") }
        val client = TestApp.httpClient(tokenStore) { request ->
            when {
                // The /token endpoint answers with a new token in X-Access-Token only when the
                // stale access and refresh tokens arrive as headers; calls bearing "fresh" get
                // data, and anything else gets 401 with a Bearer challenge.
                request.url.encodedPath == "/token" && request.headers["X-Auth-Token"] == "stale" &&
                    request.headers["X-Refresh-Token"] == "refresh-456" ->
                    respond("", headers = headersOf("X-Access-Token", "fresh"))
                request.headers[HttpHeaders.Authorization] == "Bearer fresh" -> respondJson("""{"id":"p2","person_type":2}""")
                else -> respond("", HttpStatusCode.Unauthorized, headersOf(HttpHeaders.WWWAuthenticate, "Bearer"))
            }
        }
        assertEquals(PersonId("p2", PersonType.TEACHER), UniversityApi(client).getPersonId(5))
        // The renewed access token is saved, and the refresh token stays as it was because the
        // reply carried none.
        assertEquals("fresh", tokenStore.accessToken)
        assertEquals("refresh-456", tokenStore.refreshToken)
    }

    @Test
    fun signedInFollowsTheStoredUserId() {
        val store = TestApp.userDataStore()
        // False with no user, true after saveUserData, false again after clearUserData.
        assertFalse(store.isSignedIn.value)
        store.saveUserData(userId = 11, personId = "p1", personType = PersonType.STUDENT, recordBookId = "rb1")
        assertTrue(store.isSignedIn.value)
        // A reopened store reads the person type back.
        assertEquals(PersonType.STUDENT, TestApp.userDataStore().personType)
        store.clearUserData()
        assertFalse(store.isSignedIn.value)
    }
}
