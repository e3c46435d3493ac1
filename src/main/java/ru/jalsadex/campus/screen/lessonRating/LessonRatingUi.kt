/*
 * Renders the rating form for one lesson from its state and sends every edit back as an event
 * through state.onEvent. A load error and a submission result each show their own dialog above the
 * scaffold. The scaffold holds either a loading view or the form. The form decodes the lesson from
 * JSON for its heading, then shows the stars, a label for the rating, the criteria chips, a
 * comment and the submit button. Read-only mode keeps every value visible but stops changes and
 * leaves out the button.
 */
package ru.jalsadex.campus.screen.lessonRating

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.slack.circuit.codegen.annotations.CircuitInject
import kotlinx.datetime.format
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.data.model.Timetable
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.cancel
import ru.jalsadex.campus.resources.lesson_rating_1
import ru.jalsadex.campus.resources.lesson_rating_2
import ru.jalsadex.campus.resources.lesson_rating_3
import ru.jalsadex.campus.resources.lesson_rating_4
import ru.jalsadex.campus.resources.lesson_rating_5
import ru.jalsadex.campus.resources.lesson_rating_comment_hint
import ru.jalsadex.campus.resources.lesson_rating_criteria_label
import ru.jalsadex.campus.resources.lesson_rating_description
import ru.jalsadex.campus.resources.lesson_rating_no_rating
import ru.jalsadex.campus.resources.lesson_rating_submit_action
import ru.jalsadex.campus.resources.lesson_rating_submit_error_message
import ru.jalsadex.campus.resources.lesson_rating_submit_error_title
import ru.jalsadex.campus.resources.lesson_rating_submit_success_message
import ru.jalsadex.campus.resources.lesson_rating_submit_success_title
import ru.jalsadex.campus.resources.lesson_rating_title
import ru.jalsadex.campus.resources.loading_failed
import ru.jalsadex.campus.resources.ok
import ru.jalsadex.campus.resources.retry
import ru.jalsadex.campus.screen.lessonRating.LessonRatingScreen.Event
import ru.jalsadex.campus.screen.lessonRating.LessonRatingScreen.State
import ru.jalsadex.campus.screen.lessonRating.LessonRatingScreen.SubmissionResult
import ru.jalsadex.campus.ui.component.BackArrowIconButton
import ru.jalsadex.campus.ui.component.LargeButton
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.ui.component.RatingBar
import ru.jalsadex.campus.util.DateTimeFormat
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * The two dialogs are composed independently before the scaffold, so both show at once if the
 * state sets error and submissionResult together.
 */
@CircuitInject(LessonRatingScreen::class, AppScope::class)
@Composable
internal fun LessonRating(state: State, modifier: Modifier = Modifier) {
    // A failed load is offered again or dismissed; after dismissal the lesson can be rated
    // without criteria.
    state.error?.let { error ->
        AlertDialog(
            onDismissRequest = { state.onEvent(Event.DismissError) },
            title = { Text(stringResource(Res.string.loading_failed)) },
            text = { Text(error) },
            confirmButton = { TextButton(onClick = { state.onEvent(Event.RetryLoadClicked) }) { Text(stringResource(Res.string.retry)) } },
            dismissButton = { TextButton(onClick = { state.onEvent(Event.DismissError) }) { Text(stringResource(Res.string.cancel)) } },
        )
    }
    state.submissionResult?.let { result ->
        // A success closes the screen once its dialog is dismissed; an error keeps it open.
        val (title, text) = when (result) {
            // Success always uses the fixed texts; an Error shows its own message when it has one
            // and the generic message when it is null.
            SubmissionResult.Success -> stringResource(Res.string.lesson_rating_submit_success_title) to
                stringResource(Res.string.lesson_rating_submit_success_message)
            is SubmissionResult.Error -> stringResource(Res.string.lesson_rating_submit_error_title) to
                (result.message ?: stringResource(Res.string.lesson_rating_submit_error_message))
        }
        AlertDialog(
            onDismissRequest = { state.onEvent(Event.DismissSubmissionResult) },
            title = { Text(title) },
            text = { Text(text) },
            confirmButton = { TextButton(onClick = { state.onEvent(Event.DismissSubmissionResult) }) { Text(stringResource(Res.string.ok)) } },
        )
    }
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = { Text(stringResource(Res.string.lesson_rating_title)) },
                navigationIcon = { BackArrowIconButton(onClick = { state.onEvent(Event.NavigateBack) }) },
            )
        },
    ) { contentPadding ->
        if (state.isLoading) {
            // While isLoading is true the form is not composed at all, so none of its controls can
            // send events.
            LoadingContent(contentPadding = contentPadding)
        } else {
            // The form takes the padding as a modifier, while LoadingContent receives the raw
            // padding values.
            LessonRatingContent(state, Modifier.padding(contentPadding))
        }
    }
}

/**
 * The opt-in is needed for the FlowRow that lays out the criteria chips.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun LessonRatingContent(state: State, modifier: Modifier = Modifier) {
    // The lesson travels as JSON in the screen; one that cannot be read shows no heading.
    val lesson = remember(state.lesson) {
        // Keyed on the JSON string, so a lesson is decoded once, not on every recomposition;
        // runCatching turns any decode error into null.
        runCatching { Json.decodeFromString(Timetable.Item.serializer(), state.lesson) }.getOrNull()
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .imePadding()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        lesson?.let {
            Text(text = it.discipline.name, style = MaterialTheme.typography.titleLarge)
            // The parts are joined with " · ", as date · start time · teachers; a missing start
            // time is dropped by listOfNotNull, and several teachers are joined with commas.
            Text(
                text = listOfNotNull(it.date.format(DateTimeFormat.ddMMyyyy), it.startTime?.toString(), it.teachers.joinToString { t -> t.name })
                    .joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Text(
            text = stringResource(Res.string.lesson_rating_description),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // In read-only mode the stars only show the given rating.
        RatingBar(
            rating = state.rating,
            onRatingChange = { state.onEvent(Event.RatingChanged(it)) },
            isIndicator = state.isReadOnly,
        )
        // Any rating outside 1 to 5, such as 0, shows the no-rating label.
        Text(text = stringResource(ratingLabel(state.rating)), style = MaterialTheme.typography.titleMedium)
        // Read once per composition; an empty list hides both the criteria label and the chips.
        val criteria = state.getCurrentCriteria()
        if (criteria.isNotEmpty()) {
            Text(
                text = stringResource(Res.string.lesson_rating_criteria_label),
                style = MaterialTheme.typography.titleSmall,
                modifier = Modifier.fillMaxWidth(),
            )
            FlowRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each chip shows isSelected from the state and sends a toggle with the
                // criterion's id; the chips are disabled in read-only mode.
                criteria.forEach { criterion ->
                    FilterChip(
                        selected = criterion.isSelected,
                        onClick = { state.onEvent(Event.CriteriaToggled(criterion.id)) },
                        label = { Text(criterion.name) },
                        enabled = !state.isReadOnly,
                    )
                }
            }
        }
        // readOnly leaves the comment visible but not editable; minLines keeps room for three
        // lines even when the comment is empty.
        OutlinedTextField(
            value = state.comment,
            onValueChange = { state.onEvent(Event.CommentChanged(it)) },
            placeholder = { Text(stringResource(Res.string.lesson_rating_comment_hint)) },
            readOnly = state.isReadOnly,
            minLines = 3,
            modifier = Modifier.fillMaxWidth(),
        )
        // Read-only mode has no button at all; otherwise isSubmitButtonEnabled from the state
        // decides whether it can be pressed.
        if (!state.isReadOnly) {
            LargeButton(
                onClick = { state.onEvent(Event.Submit) },
                enabled = state.isSubmitButtonEnabled,
                modifier = Modifier.fillMaxWidth(),
            ) {
                // While isSubmitting is true, a spinner takes the label's place inside the same
                // button.
                if (state.isSubmitting) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                } else {
                    Text(stringResource(Res.string.lesson_rating_submit_action))
                }
            }
        }
    }
}

/**
 * Maps the star count to its label, for example 4 to lesson_rating_4; every other value, negative
 * ones included, falls to lesson_rating_no_rating.
 */
private fun ratingLabel(rating: Int) = when (rating) {
    1 -> Res.string.lesson_rating_1
    2 -> Res.string.lesson_rating_2
    3 -> Res.string.lesson_rating_3
    4 -> Res.string.lesson_rating_4
    5 -> Res.string.lesson_rating_5
    else -> Res.string.lesson_rating_no_rating
}
