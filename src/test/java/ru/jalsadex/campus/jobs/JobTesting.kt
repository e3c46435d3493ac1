package ru.jalsadex.campus.jobs

import android.graphics.Bitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.time.LocalDate
import ru.jalsadex.campus.testing.CampusAppRule
import stubs.server.Rec
import stubs.server.find
import stubs.server.monday

/** Signs the seeded student ivanov in and opens [section] from the drawer. */
fun CampusAppRule.openAsIvanov(section: String? = null) {
    signIn("ivanov", "ivanov123")
    // With no section, the app stays on the screen that sign-in leads to.
    if (section != null) {
        tap("Меню")
        tap(section)
    }
}

/** The server's record of [collection] whose [key] is [value]. */
fun record(collection: String, key: String, value: Any?): Rec = checkNotNull(find(collection, key, value))

/** The text of the QR code this picture shows. */
fun Bitmap.qrText(): String {
    // ARGB pixels row by row; the stride equals the width.
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    // ZXing throws NotFoundException when the picture holds no readable code.
    return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels)))).text
}

/** Clickable nodes with no text or description (icon-only buttons, rating stars), top to bottom, left to right. */
fun CampusAppRule.unlabelled(): List<SemanticsNodeInteraction> {
    // Icon-only controls carry none of these, so that absence is what singles them out.
    val bare = hasClickAction() and SemanticsMatcher("no label") {
        listOf(SemanticsProperties.Text, SemanticsProperties.ContentDescription, SemanticsProperties.EditableText).none { key -> key in it.config }
    }
    // Sorted by position, top first and then left, so an index picks the same control every run.
    return compose.onAllNodes(bare).fetchSemanticsNodes().sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
        .map { node -> compose.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }) }
}

/** Taps the schedule's card of seeded lesson [id] (found by its start time and subject), paging back a week if it lies there. */
fun CampusAppRule.tapLesson(id: String) {
    val lesson = record("lessons", "id", id)
    // A lesson before this week's Monday is on the previous week's page. Only one week back is
    // reached.
    if (LocalDate.parse(lesson["date"].toString()) < monday(LocalDate.now())) tap("Предыдущая неделя")
    val card = hasClickAction() and hasText(lesson["start_time"].toString()) and hasText(lesson["subject"].toString())
    // The schedule loads asynchronously, so the card may not exist at first.
    compose.waitUntil(20_000) { compose.onAllNodes(card).fetchSemanticsNodes().isNotEmpty() }
    compose.onAllNodes(card).onFirst().performClick()
    compose.waitForIdle()
}
