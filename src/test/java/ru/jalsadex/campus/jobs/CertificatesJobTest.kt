/*
 * Drives a seeded student's certificate section on a 1200dp-tall screen: the list holds only the
 * current record book's requests, a card opens its details, and a new request is refused for a bad
 * e-mail and then filed. Results are read straight from the server's "certificates" collection.
 */
package ru.jalsadex.campus.jobs

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.testing.CampusAppRule
import stubs.server.coll

/** Job 3: the student's certificate requests, a request's details, and a new request. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class CertificatesJobTest {
    @get:Rule val app = CampusAppRule()

    @Test
    fun theRecordBooksRequestsAreListedWithTheirDetails() {
        app.openAsIvanov("Справки")
        app.waitFor("Справка для военкомата")
        // The other record book's rejected request is not in this list
        assertFalse(app.shows("Не указано место предъявления"))
        // The details show the request's own presentation place.
        app.tap("Справка для военкомата")
        app.waitFor("Сведения по заявлению")
        app.waitFor("Военкомат ЦАО")
    }

    @Test
    fun aRequestWithABadEmailIsRefusedThenFiled() {
        app.openAsIvanov("Справки")
        app.waitFor("Справка для военкомата")
        // The request button shows its label to the eye only (Material3 clears it from semantics)
        app.unlabelled().last().performClick()
        // The sheet's item, not the list's card behind it
        val type = hasClickAction() and hasText("Справка об обучении")
        // Two clickable nodes carry the type's name once the sheet is open, the list card and the
        // sheet's item; the last is the sheet's.
        app.compose.waitUntil(20_000) { app.compose.onAllNodes(type).fetchSemanticsNodes().size == 2 }
        app.compose.onAllNodes(type).onLast().performClick()
        app.waitFor("Количество экземпляров")
        app.type("Количество экземпляров", "2")
        app.type("Место предъявления", "Банк")
        app.tap("Способ получения")
        app.tap("По электронной почте")
        app.type("Адрес электронной почты", "ivanov@campus")
        app.tap("Отправить")
        // An address with no dot after @ is refused, and the collection holds 4 records
        // afterwards.
        app.waitFor("Неверный адрес эл. почты")
        assertEquals(4, coll("certificates").size)
        // The text is appended to the field, giving the full address asserted below.
        app.type("Адрес электронной почты", ".example")
        app.tap("Отправить")
        app.waitFor("Принято к изготовлению")
        val filed = coll("certificates").last()
        // The new record names the seeded student, record book and document type.
        assertEquals(listOf("ST-001", "RB-001", "CT-1"), listOf("student_id", "record_book_id", "document_type_id").map(filed::get))
        // Field values follow the form's order: copies, place, delivery method, e-mail.
        assertEquals(
            listOf("2", "Банк", "По электронной почте", "ivanov@campus.example"),
            (filed["fields"] as List<*>).map { (it as Map<*, *>)["value"] },
        )
    }
}
