/*
 * Draws the academic performance screen from its State as a loading, error, empty or content view,
 * where content is a row of semester chips above the attestation cards of the chosen semester.
 * Tapping a chip or retry only sends an Event through state.onEvent. The UI holds no state of its
 * own, so the chip shown as selected is whatever content.selectedSemester holds in the next State.
 */
package ru.jalsadex.campus.screen.academicPerformance

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.slack.circuit.codegen.annotations.CircuitInject
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.toLocalDateTime
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.data.model.AcademicProgress
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.academic_performance_semester
import ru.jalsadex.campus.resources.format_semester
import ru.jalsadex.campus.resources.img_empty_state_placeholder_cards
import ru.jalsadex.campus.screen.academicPerformance.AcademicPerformanceScreen.Event
import ru.jalsadex.campus.screen.academicPerformance.AcademicPerformanceScreen.State
import ru.jalsadex.campus.ui.component.EmptyContent
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.util.DateTimeFormat
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Registered with CircuitInject as the Ui for AcademicPerformanceScreen in AppScope; a State that
 * is not loading and has neither an error nor content draws nothing.
 */
@CircuitInject(AcademicPerformanceScreen::class, AppScope::class)
@Composable
internal fun AcademicPerformance(state: State, modifier: Modifier = Modifier) {
    // Loading wins over an error, and an error over loaded content, as on the other profile tabs.
    when {
        state.isLoading -> LoadingContent(modifier)
        // Retry only sends RetryLoadClicked; this branch stays on screen until a State arrives
        // with error cleared or isLoading set.
        state.error != null -> ErrorContent(modifier, onRetry = { state.onEvent(Event.RetryLoadClicked) })
        // An empty progress map shows the placeholder image instead of a chip row with no chips
        // and no cards.
        state.content != null -> if (state.content.academicProgress.isEmpty()) {
            EmptyContent(modifier = modifier, image = Res.drawable.img_empty_state_placeholder_cards)
        } else {
            AcademicPerformanceContent(
                content = state.content,
                onSemesterSelect = { state.onEvent(Event.SemesterSelected(it)) },
                modifier = modifier,
            )
        }
    }
}

/**
 * One LazyColumn holds the semester selector as its first item and one card per attestation after
 * it, so the selector scrolls away with the grades.
 */
@Composable
private fun AcademicPerformanceContent(
    content: AcademicPerformanceContentModel,
    onSemesterSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The selected semester is not checked against the keys, so an unknown one shows no grades.
    val attestations = content.academicProgress[content.selectedSemester].orEmpty()
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.academic_performance_semester),
                    style = MaterialTheme.typography.titleMedium,
                )
                // Semesters keep the map's order, newest first.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The key set is copied into a list so that LazyRow can index it. Example:
                    // keys 3, 2, 1 with selectedSemester 2 mark the middle chip as selected and
                    // list the attestations stored under 2.
                    items(content.academicProgress.keys.toList()) { semester ->
                        FilterChip(
                            selected = semester == content.selectedSemester,
                            onClick = { onSemesterSelect(semester) },
                            label = { Text(stringResource(Res.string.format_semester, semester)) },
                        )
                    }
                }
            }
        }
        // No key is given, so cards are tracked by position and switching semesters reuses them
        // index by index.
        items(attestations) { AttestationItem(it) }
    }
}

/**
 * One card per attestation: type of control, discipline, teacher and date on the left, short grade
 * and numeric score on the right.
 */
@Composable
private fun AttestationItem(attestation: AcademicProgress.Attestation, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column whatever width the grade column leaves, so a long
            // discipline name wraps instead of pushing the grade off the card.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = attestation.typeControl,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
                Text(text = attestation.discipline.name, style = MaterialTheme.typography.titleMedium)
                Text(
                    text = attestation.teacher.name,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // date is an Instant shown in the device's current time zone, so an attestation
                // stamped near midnight can show a different day on devices set to other zones.
                Text(
                    text = attestation.date.toLocalDateTime(TimeZone.currentSystemDefault()).date
                        .format(DateTimeFormat.ddMMyyyy),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // A retake is told apart by the error colour of its grade.
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = attestation.scoreShortName,
                    color = if (attestation.retake) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Medium,
                )
                // The numeric score is shown as its plain toString text under the short grade.
                Text(
                    text = attestation.score.toString(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
