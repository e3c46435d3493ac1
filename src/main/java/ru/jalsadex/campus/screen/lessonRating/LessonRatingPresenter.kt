/*
 * Runs the lesson rating screen as a Circuit presenter, keeping the form in remembered Compose
 * state across recompositions. On first composition it loads the rating criteria, and in read-only
 * mode it also loads the saved evaluation. UI events flow through handleEvent, which edits that
 * state, launches submission or reload coroutines, and pops the navigator. Every recomposition
 * builds a fresh State in which the criteria of the current rating group carry selection flags
 * taken from selectedCriteriaIds. A successful submission emits LessonRatedEvents, and the screen
 * closes only once the user dismisses that result.
 */
package ru.jalsadex.campus.screen.lessonRating

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import co.touchlab.kermit.Logger
import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import kotlinx.coroutines.launch
import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.screen.lessonRating.event.LessonRatedEvents
import ru.jalsadex.campus.screen.lessonRating.usecase.FetchLessonRatingCriteriasUseCase
import ru.jalsadex.campus.screen.lessonRating.usecase.GetLessonEvaluationUseCase
import ru.jalsadex.campus.screen.lessonRating.usecase.SubmitLessonEvaluationUseCase
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Presenter for LessonRating screen
 */
@CircuitInject(LessonRatingScreen::class, AppScope::class)
@Inject
class LessonRatingPresenter(
    @Assisted private val screen: LessonRatingScreen,
    @Assisted private val navigator: Navigator,
    private val fetchLessonRatingCriterias: FetchLessonRatingCriteriasUseCase,
    private val getLessonEvaluation: GetLessonEvaluationUseCase,
    private val submitLessonEvaluation: SubmitLessonEvaluationUseCase
) : Presenter<LessonRatingScreen.State> {

    private val logger = Logger.withTag("LessonRatingPresenter")

    @Composable
    override fun present(): LessonRatingScreen.State {
        val coroutineScope = rememberCoroutineScope()

        // Internal state
        var isLoading by remember { mutableStateOf(true) }
        var error by remember { mutableStateOf<String?>(null) }
        // Zero until a saved evaluation is loaded or the user picks a rating.
        var rating by remember { mutableIntStateOf(0) }
        var comment by remember { mutableStateOf("") }
        // Keys are rating values; each list holds that rating's criteria in ascending weight
        // order.
        var criteriasByRating by remember { 
            mutableStateOf<Map<Int, List<LessonRatingScreen.CriteriaState>>>(emptyMap()) 
        }
        // The real selection record; the isSelected flags stored in criteriasByRating are only
        // refreshed for output, when State is built.
        var selectedCriteriaIds by remember { mutableStateOf<Set<String>>(emptySet()) }
        var isSubmitting by remember { mutableStateOf(false) }
        var submissionResult by remember { 
            mutableStateOf<LessonRatingScreen.SubmissionResult?>(null) 
        }

        // Shared by the first-composition effect and the retry event. It clears any earlier error
        // first and always resets isLoading in finally, whether the load succeeds, fails or
        // throws.
        suspend fun doLoadData() {
            isLoading = true
            error = null

            try {
                // For read-only mode, load the saved evaluation together with the criteria
                if (screen.isReadOnly) {
                    // The two requests run one after another, and both must succeed before any
                    // field is filled; if either fails, nothing is overwritten.
                    val evaluationResult = getLessonEvaluation(screen.documentId)
                    val criteriasResult = fetchLessonRatingCriterias()

                    if (evaluationResult.isSuccess && criteriasResult.isSuccess) {
                        val evaluation = evaluationResult.getOrThrow()
                        rating = evaluation.estimation
                        comment = evaluation.comment
                        // Set before the map is built, so each saved criterion starts with
                        // isSelected true.
                        selectedCriteriaIds = evaluation.criterias.toSet()

                        val criterias = criteriasResult.getOrThrow()
                        // associate keeps the last group when two groups share a rating value.
                        // Names are trimmed before display.
                        criteriasByRating = criterias.associate { ratingGroup ->
                            ratingGroup.rating to ratingGroup.criterias
                                .sortedBy { it.weight }
                                .map { criteria ->
                                    LessonRatingScreen.CriteriaState(
                                        criteria.criteria.id,
                                        criteria.criteria.name.trim(),
                                        criteria.criteria.id in selectedCriteriaIds
                                    )
                                }
                        }
                    } else {
                        // The evaluation's failure message wins over the criteria's; the fixed
                        // text is used only when neither failure carries a message.
                        error = evaluationResult.exceptionOrNull()?.message 
                            ?: criteriasResult.exceptionOrNull()?.message 
                            ?: "Failed to load evaluation"
                    }
                } else {
                    // For new rating, only load criteria
                    val criteriasResult = fetchLessonRatingCriterias()

                    if (criteriasResult.isSuccess) {
                        val criterias = criteriasResult.getOrThrow()
                        // Same mapping as the read-only branch, but every criterion starts
                        // unselected.
                        criteriasByRating = criterias.associate { ratingGroup ->
                            ratingGroup.rating to ratingGroup.criterias
                                .sortedBy { it.weight }
                                .map { criteria ->
                                    LessonRatingScreen.CriteriaState(
                                        criteria.criteria.id,
                                        criteria.criteria.name.trim(),
                                        false
                                    )
                                }
                        }
                    } else {
                        error = criteriasResult.exceptionOrNull()?.message 
                            ?: "Failed to load criteria"
                    }
                }
            } catch (e: Exception) {
                // Reached when a use case or getOrThrow throws instead of returning a failed
                // Result.
                logger.e(e) { "Failed to load data" }
                error = e.message ?: "Unknown error"
            } finally {
                isLoading = false
            }
        }

        // A local function, so it reads and writes the delegated state above; each call sees
        // current values, not those from when it was created.
        fun handleEvent(event: LessonRatingScreen.Event) {
            when (event) {
                is LessonRatingScreen.Event.RatingChanged -> {
                    // Criteria belong to one rating group, so choices made under the old rating
                    // are dropped. For example, moving from 4 to 2 clears ids picked from group 4.
                    rating = event.rating
                    // Reset selected criteria when rating changes
                    selectedCriteriaIds = emptySet()
                }

                is LessonRatingScreen.Event.CommentChanged -> {
                    comment = event.comment
                }

                is LessonRatingScreen.Event.CriteriaToggled -> {
                    // Toggles membership, building a new Set so that the state write triggers
                    // recomposition.
                    selectedCriteriaIds = if (event.criteriaId in selectedCriteriaIds) {
                        selectedCriteriaIds - event.criteriaId
                    } else {
                        selectedCriteriaIds + event.criteriaId
                    }
                }

                is LessonRatingScreen.Event.Submit -> {
                    coroutineScope.launch {
                        isSubmitting = true
                        try {
                            // The comment goes out trimmed; the criteria list is in the set's
                            // iteration order.
                            val result = submitLessonEvaluation(
                                screen.documentId,
                                rating,
                                comment.trim(),
                                selectedCriteriaIds.toList()
                            )
                            submissionResult = if (result.isSuccess) {
                                // Emitted only on success, before the result state is set.
                                LessonRatedEvents.emit()
                                LessonRatingScreen.SubmissionResult.Success
                            } else {
                                // The message may be null when the failure carries none.
                                LessonRatingScreen.SubmissionResult.Error(
                                    result.exceptionOrNull()?.message
                                )
                            }
                        } catch (e: Exception) {
                            logger.e(e) { "Failed to submit evaluation" }
                            submissionResult = LessonRatingScreen.SubmissionResult.Error(e.message)
                        } finally {
                            isSubmitting = false
                        }
                    }
                }

                is LessonRatingScreen.Event.RetryLoadClicked -> {
                    // Reruns the same loading path, with the same isLoading and error handling as
                    // the first load.
                    coroutineScope.launch { doLoadData() }
                }

                is LessonRatingScreen.Event.DismissError -> {
                    error = null
                }

                is LessonRatingScreen.Event.DismissSubmissionResult -> {
                    // Only a successful result closes the screen; dismissing an error just clears
                    // it so the form stays editable.
                    if (submissionResult is LessonRatingScreen.SubmissionResult.Success) {
                        navigator.pop()
                    }
                    submissionResult = null
                }

                is LessonRatingScreen.Event.NavigateBack -> {
                    navigator.pop()
                }
            }
        }

        // Load data on first composition
        LaunchedEffect(Unit) {
            // The Unit key means this runs once when present first enters composition, not on
            // every recomposition.
            doLoadData()
        }

        // Keyed on the scope and presenter, so the same lambda instance is handed out across
        // recompositions.
        val onEvent = remember(coroutineScope, this) {
            { event: LessonRatingScreen.Event -> handleEvent(event) }
        }

        return LessonRatingScreen.State(
            screen.documentId,
            screen.lesson,
            screen.isReadOnly,
            isLoading,
            error,
            rating,
            comment,
            criteriasByRating.mapValues { (ratingValue, criteriasList) ->
                if (ratingValue == rating) {
                    criteriasList.map { it.copy(isSelected = it.id in selectedCriteriaIds) }
                } else {
                    criteriasList
                }
            },
            selectedCriteriaIds,
            isSubmitting,
            submissionResult,
            onEvent
        )
    }
}
