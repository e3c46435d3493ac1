/*
 * Tests that the lesson rating presenter offers the criteria of the chosen rank, sorted and
 * trimmed, and sends exactly those chosen for that rank. The fake server answers get_criteria with
 * two ranks. Any other request has its body recorded, the first is accepted and every later one
 * refused. A PresenterHost composes the presenter, and local `send` dispatches events one at a
 * time, letting Compose go idle after each. The test ends by comparing the recorded request bodies
 * with the exact JSON expected.
 */
package ru.jalsadex.campus.screen.lessonRating

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import io.ktor.client.engine.mock.toByteArray
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.screen.PresenterHost
import ru.jalsadex.campus.screen.RecordingNavigator
import ru.jalsadex.campus.screen.lessonRating.LessonRatingScreen.Event
import ru.jalsadex.campus.screen.lessonRating.LessonRatingScreen.SubmissionResult
import ru.jalsadex.campus.screen.lessonRating.usecase.FetchLessonRatingCriteriasUseCase
import ru.jalsadex.campus.screen.lessonRating.usecase.GetLessonEvaluationUseCase
import ru.jalsadex.campus.screen.lessonRating.usecase.SubmitLessonEvaluationUseCase
import ru.jalsadex.campus.screen.signedIn
import ru.jalsadex.campus.testing.TestApp
import ru.jalsadex.campus.testing.respondJson

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LessonRatingTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun aRatingIsSentWithTheCriteriaOfItsOwnRankOnly() {
        // Holds the parsed body of every request other than get_criteria; the final assertion
        // expects exactly the two submissions.
        val sent = mutableListOf<JsonElement>()
        val api = UniversityApi(TestApp.httpClient { request ->
            when (request.url.encodedPath.substringAfterLast('/')) {
                "get_criteria" -> respondJson(
                    """[{"Rank":5,"Criterias":[{"Weight":2,"Criteria":{"id":"c2","name":"Интересно"}},{"Weight":1,"Criteria":{"id":"c1","name":" Понятно "}}]},
                        {"Rank":4,"Criterias":[{"Weight":1,"Criteria":{"id":"c4","name":"Неплохо"}}]}]""",
                )
                else -> {
                    // The body is read as raw bytes and decoded, which works whatever content type
                    // the use case sent.
                    sent += Json.parseToJsonElement(request.body.toByteArray().decodeToString())
                    // The first evaluation is accepted and any later one refused.
                    if (sent.size == 1) respondJson("""{"success":true,"message":""}""")
                    else respondJson("""{"success":false,"message":"Занятие уже оценено"}""")
                }
            }
        })
        // Backs both the evaluation lookup and the submission. The studentid in the expected
        // bodies is p7.
        val store = signedIn()
        val navigator = RecordingNavigator(LessonRatingScreen("s1", "{}"))
        // "s1" is the document id that appears as documentid in each body sent.
        val presenter = LessonRatingPresenter(
            LessonRatingScreen("s1", "{}"), navigator, FetchLessonRatingCriteriasUseCase(api),
            GetLessonEvaluationUseCase(api, store), SubmitLessonEvaluationUseCase(api, store),
        )
        val host = PresenterHost(rule) { presenter.present() }
        // The first event is sent only after the criteria have loaded.
        host.await { !it.isLoading }
        // Waiting for idle after each event makes the next event see the state the previous one
        // produced.
        fun send(vararg events: Event) = events.forEach { host.state.onEvent(it); rule.waitForIdle() }

        // Criteria come in weight order with trimmed names, and a new rating drops the ones chosen.
        send(Event.RatingChanged(5))
        assertEquals(listOf("c1" to "Понятно", "c2" to "Интересно"), host.state.getCurrentCriteria().map { it.id to it.name })
        // c1 on, c2 on, c2 off leaves only c1. The comment is trimmed before sending, as the first
        // expected body shows.
        send(Event.CriteriaToggled("c1"), Event.CriteriaToggled("c2"), Event.CriteriaToggled("c2"), Event.CommentChanged(" Спасибо "), Event.Submit)
        assertEquals(SubmissionResult.Success, host.await { it.submissionResult != null }.submissionResult)
        send(Event.DismissSubmissionResult)
        // Dismissing a successful result pops the screen once.
        assertEquals(1, navigator.pops.size)

        // c2 is toggled on and then the rank changes to 4. The second body carries no criteria, so
        // a new rating drops criteria chosen under the old one, while the comment is kept.
        send(Event.CriteriaToggled("c2"), Event.RatingChanged(4), Event.Submit)
        assertEquals(SubmissionResult.Error("Занятие уже оценено"), host.await { it.submissionResult != null }.submissionResult)
        send(Event.DismissSubmissionResult)
        // Dismissing an error result does not pop again, so the count stays at one.
        assertEquals(1, navigator.pops.size)

        assertEquals(
            listOf(
                """{"documentid":"s1","studentid":"p7","estimation":5,"comment":"Спасибо","criteria":["c1"]}""",
                """{"documentid":"s1","studentid":"p7","estimation":4,"comment":"Спасибо","criteria":[]}""",
            ).map(Json::parseToJsonElement),
            sent,
        )
    }
}
