/*
 * Opens the student's contracts and taps the first QR-code button, then compares the QR decoded
 * from a native-graphics screenshot with the nearest payment's qr_code held for contract
 * 2021/0451-О on the server.
 */
package ru.jalsadex.campus.jobs

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.jalsadex.campus.testing.CampusAppRule
import stubs.server.coll

/** Job 4: the student's contracts and the payment QR of one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContractsJobTest {
    @get:Rule val app = CampusAppRule()

    @Test
    fun aContractsPaymentScreenShowsTheQrOfItsPayment() {
        app.openAsIvanov("Договоры")
        app.waitFor("№ 2021/0451-О")
        app.waitFor("№ 2022/1137-З")
        // The first button is expected to belong to the contract checked below.
        app.compose.onAllNodes(hasClickAction() and hasText("QR-код")).onFirst().performClick()
        app.waitFor("QR-код оплаты")
        val contract = coll("contracts").first { it["number"] == "2021/0451-О" }
        assertEquals((contract["nearest_payment"] as Map<*, *>)["qr_code"], app.screenshot().qrText())
    }
}
