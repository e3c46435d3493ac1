/*
 * Drives the certificate request form's presenter against a mocked API and checks its validation
 * and the request it finally sends. The mock answers student info and the form structure and
 * records every other request as the submission, so the test can check that nothing was sent while
 * the form was invalid. Events are sent through PresenterHost's latest state, one at a time, with
 * the rule idled after each. A second test opens the date field's picker in a time zone west of
 * UTC and checks the day that is written.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TimeZone
import androidx.compose.ui.test.junit4.createComposeRule
import io.ktor.client.engine.mock.toByteArray
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.jetbrains.compose.resources.getString
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.fill_required_fields
import ru.jalsadex.campus.resources.invalid_email_format
import ru.jalsadex.campus.resources.ok
import ru.jalsadex.campus.screen.PresenterHost
import ru.jalsadex.campus.screen.RecordingNavigator
import ru.jalsadex.campus.screen.certificateRequestForm.CertificateRequestFormScreen.Event
import ru.jalsadex.campus.screen.certificateRequestForm.usecase.FetchCertificateRequestFormDataUseCase
import ru.jalsadex.campus.screen.certificateRequestForm.usecase.RequestCertificateUseCase
import ru.jalsadex.campus.screen.signedIn
import ru.jalsadex.campus.screen.studentInfoJson
import ru.jalsadex.campus.testing.TestApp
import ru.jalsadex.campus.testing.respondJson
import ru.jalsadex.campus.util.UiText

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CertificateRequestFormTest {
    @get:Rule val rule = createComposeRule()

    /**
     * One field of each type: String, Date, Int, Bool and List; the e-mail field is named by
     * EMAIL_FIELD_NAME, which lets the presenter recognise it.
     */
    private val structureJson = """
        {"document_type_id":"t1","name":"Справка об обучении","fields":[
          {"name":"$EMAIL_FIELD_NAME","description":"E-mail","type":"String","order":1},
          {"name":"Дата","description":"На дату","type":"Date","order":2},
          {"name":"Копий","description":"Копий","type":"Int","order":3},
          {"name":"Печать","description":"С печатью","type":"Bool","order":4},
          {"name":"Куда","description":"Куда","type":"List","order":5,"list_options":[{"id":3,"description":"По месту работы"}]}]}
    """

    @Test
    fun everyFieldIsRequiredTheEmailIsCheckedAndTheValuesAreSentTyped() {
        val sent = mutableListOf<JsonObject>()
        // Requests are routed by their last path segment; any other path counts as the submission,
        // and its body is kept in sent.
        val api = UniversityApi(TestApp.httpClient { request ->
            when (request.url.encodedPath.substringAfterLast('/')) {
                "student_info" -> respondJson(studentInfoJson)
                "get_inquiry_structure" -> respondJson(structureJson)
                else -> {
                    sent += Json.parseToJsonElement(request.body.toByteArray().decodeToString()).jsonObject
                    respondJson("""{"success":true,"message":""}""")
                }
            }
        })
        // signedIn stores record book rb1, whose name in studentInfoJson is "Книжка rb1", as
        // checked in the request.
        val store = signedIn()
        val navigator = RecordingNavigator(CertificateRequestFormScreen("t1"))
        val presenter = CertificateRequestFormPresenter(
            navigator, CertificateRequestFormScreen("t1"),
            FetchCertificateRequestFormDataUseCase(api, store), RequestCertificateUseCase(api, store),
        )
        val host = PresenterHost(rule) { presenter.present() }
        // Waits until student info and the form structure have loaded.
        host.await { it.content != null }
        // Idling after each change makes the next event see the state that this change produced.
        fun fill(vararg values: Pair<String, String>) = values.forEach { (name, value) ->
            host.state.onEvent(Event.FieldValueChanged(name, value))
            rule.waitForIdle()
        }
        fun send() = host.state.onEvent(Event.SendClicked).also { rule.waitForIdle() }

        // Every field except e-mail is filled, so sending is refused with the required-fields
        // message.
        fill("Дата" to "05.03.2024", "Копий" to "2", "Печать" to "Да", "Куда" to "По месту работы")
        send()
        val required = host.state.message!!
        assertEquals(UiText.Resource(Res.string.fill_required_fields), required.text)
        // Acknowledging the message by its id clears it, so the next check sees a new message.
        host.state.onEvent(Event.MessageShown(required.id))

        // This address is rejected both in the message and on the field itself, and nothing
        // reaches the server.
        fill(EMAIL_FIELD_NAME to "ivan@university")
        send()
        assertEquals(UiText.Resource(Res.string.invalid_email_format), host.state.message?.text)
        assertEquals(UiText.Resource(Res.string.invalid_email_format), host.state.content!!.fieldStates.getValue(EMAIL_FIELD_NAME).error)
        assertEquals(emptyList<JsonObject>(), sent)

        fill(EMAIL_FIELD_NAME to "ivan@university.example")
        // Editing the field to a valid address clears its error before sending.
        assertNull(host.state.content!!.fieldStates.getValue(EMAIL_FIELD_NAME).error)
        send()
        // A successful submission pops the screen with a success result.
        host.await { navigator.pops.isNotEmpty() }
        assertEquals(CertificateRequestFormScreen.Result(success = true), navigator.pops.single())
        val request = sent.single()
        assertEquals("t1", request["document_type_id"]!!.jsonPrimitive.content)
        assertEquals("Книжка rb1", request["record_book"]!!.jsonPrimitive.content)
        // Each value is kept as JSON text so its type shows: strings keep their quotes, "2"
        // becomes the number 2, "Да" becomes true, and the option "По месту работы" becomes its id
        // object {"id":3}.
        val fields = request["fields"]!!.jsonArray.associate { it.jsonObject["name"]!!.jsonPrimitive.content to it.jsonObject["value"].toString() }
        assertEquals(
            mapOf(EMAIL_FIELD_NAME to "\"ivan@university.example\"", "Дата" to "\"05.03.2024\"", "Копий" to "2", "Печать" to "true", "Куда" to """{"id":3}"""),
            fields,
        )
    }

    @Test
    fun aPickedDateIsWrittenInTheFieldsOwnPatternWestOfUtcToo() {
        // The default zone is saved so that the finally block can restore it for later tests.
        val zone = TimeZone.getDefault()
        // The picker's day starts at midnight UTC, which is still the day before here
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            val values = mutableListOf<String>()
            rule.setContent {
                // The pattern differs from the usual dd.MM.yyyy, so the result shows that the
                // field uses its own pattern.
                DateField(value = "", onValueChange = { values += it }, label = "На дату", pattern = "yyyy/MM/dd")
            }
            rule.onNodeWithText("На дату").performClick()
            // The picker opens on this month; its days are named in the test locale.
            val day = LocalDate.now().withDayOfMonth(15)
            // The picker labels each day with its full date, for example "March 15, 2025" in an
            // English locale.
            rule.onNode(hasText(day.format(DateTimeFormatter.ofPattern("MMMM d, yyyy", Locale.getDefault())), substring = true)).performClick()
            rule.onNodeWithText(runBlocking { getString(Res.string.ok) }).performClick()
            // Exactly one value is written, for day 15; reading UTC midnight in New York time
            // would give the 14th instead.
            assertEquals(listOf(day.format(DateTimeFormatter.ofPattern("yyyy/MM/dd"))), values)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}

