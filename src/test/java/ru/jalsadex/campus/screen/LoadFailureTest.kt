/*
 * Checks that two presenters reach an error state when every HTTP request fails with an
 * IOException that carries no message. Both share one UniversityApi whose client throws on every
 * call, and both are composed in one setContent, so a single wait covers them.
 */
package ru.jalsadex.campus.screen

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import java.io.IOException
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.screen.applicantSection.ApplicantSectionPresenter
import ru.jalsadex.campus.screen.applicantSection.ApplicantSectionScreen
import ru.jalsadex.campus.screen.applicantSection.usecase.FetchApplicantSectionMenuUseCase
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsPresenter
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsScreen
import ru.jalsadex.campus.screen.certificateRequestDetails.usecase.FetchCertificateDetailsUseCase
import ru.jalsadex.campus.testing.TestApp

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoadFailureTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun aFailureWithoutAMessageStillShowsTheError() {
        // IOException() has a null message, so the error state cannot come from the exception's
        // text.
        val api = UniversityApi(TestApp.httpClient { throw IOException() })
        val menu = ApplicantSectionPresenter(RecordingNavigator(ApplicantSectionScreen), FetchApplicantSectionMenuUseCase(api))
        val details = CertificateRequestDetailsPresenter(
            RecordingNavigator(CertificateRequestDetailsScreen("c1")), CertificateRequestDetailsScreen("c1"), FetchCertificateDetailsUseCase(api),
        )
        var menuState: ApplicantSectionScreen.State? = null
        var detailsState: CertificateRequestDetailsScreen.State? = null
        rule.setContent {
            menuState = menu.present()
            detailsState = details.present()
        }
        // The client tries three times before it gives up
        rule.waitUntil(20_000) { menuState!!.error != null && detailsState!!.error != null }
    }
}
