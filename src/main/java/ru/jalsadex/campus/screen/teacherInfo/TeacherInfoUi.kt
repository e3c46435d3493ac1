package ru.jalsadex.campus.screen.teacherInfo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.slack.circuit.codegen.annotations.CircuitInject

import kotlinx.datetime.format

import org.jetbrains.compose.resources.stringResource

import ru.jalsadex.campus.data.model.GradeSheet
import ru.jalsadex.campus.data.model.TeacherInfo
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.open_grade_sheet_action
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.util.DateTimeFormat

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@CircuitInject(TeacherInfoScreen::class, AppScope::class)
@Composable
fun TeacherInfo(
    state: TeacherInfoScreen.State,
    modifier: Modifier = Modifier,
) {
    // Branch order sets precedence: loading wins over an error, and an error wins over loaded
    // data, so a stale teacherInfo is never shown while a reload is in flight or has failed. When
    // all three are unset, nothing is drawn at all.
    when {
        state.isLoading -> {
            LoadingContent(modifier = modifier)
        }

        state.error != null -> {
            ErrorContent(
                modifier = modifier,
                onRetryAction = {
                    state.onEvent(TeacherInfoScreen.Event.RetryLoadClicked)
                },
            )
        }

        // state.teacherInfo is passed without a null assertion, which compiles only because the
        // smart cast holds for a stable property read; if State exposes it through a custom getter
        // this branch must capture it in a local first.
        state.teacherInfo != null -> {
            TeacherInfoContent(
                teacherInfo = state.teacherInfo,
                onOpenGradeSheetClick = { sheet ->
                    state.onEvent(TeacherInfoScreen.Event.OpenGradeSheetClicked(sheet))
                },
                onCopyClick = {
                    state.onEvent(TeacherInfoScreen.Event.CopyTeacherInfo)
                },
                modifier = modifier,
            )
        }
    }
}

@Composable
private fun TeacherInfoContent(
    teacherInfo: TeacherInfoData,
    onOpenGradeSheetClick: (GradeSheet) -> Unit,
    onCopyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        TeacherInfoCard(
            info = teacherInfo.info,
            onCopyClick = onCopyClick,
        )
        // The heading is shown only when at least one sheet exists, so an empty list leaves just
        // the teacher card with no dangling title.
        if (teacherInfo.gradeSheets.isNotEmpty()) {
            Text(
                text = stringResource(Res.string.grade_sheets),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
            )
        }
        // Each sheet captures its own value in the lambda, so the open event always carries the
        // sheet whose card was tapped.
        teacherInfo.gradeSheets.forEach { sheet ->
            GradeSheetCard(
                sheet = sheet,
                onOpenClick = { onOpenGradeSheetClick(sheet) },
            )
        }
    }
}

@Composable
private fun TeacherInfoCard(
    info: TeacherInfo,
    onCopyClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        colors =
            CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceContainerLow,
            ),
        modifier = modifier.fillMaxWidth(),
    ) {
        // The Box lets the copy button overlay the text column at the bottom-right corner instead
        // of taking its own row; long text can therefore run underneath the button.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                modifier = Modifier.padding(16.dp),
            ) {
                // Position, department, faculty and contract end date are optional, and each is
                // skipped entirely when null rather than shown as an empty line; only fullName is
                // always present.
                info.position?.let { position ->
                    Text(
                        text = position,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Medium,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                Text(
                    text = info.fullName,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Normal,
                    style = MaterialTheme.typography.titleLarge,
                )
                info.department?.let { department ->
                    Text(
                        text = department,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.Normal,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // Label and value are styled as separate spans so the label is medium weight and
                // the value normal, with a single plain space between them. The span styles
                // override the Text-level style passed below.
                info.faculty?.let { faculty ->
                    Text(
                        text =
                            buildAnnotatedString {
                                withStyle(
                                    style =
                                        MaterialTheme.typography.bodyLarge
                                            .copy(fontWeight = FontWeight.Medium)
                                            .toSpanStyle(),
                                ) {
                                    append(stringResource(Res.string.faculty_label))
                                }
                                append(" ")
                                withStyle(
                                    style =
                                        MaterialTheme.typography.bodyMedium
                                            .copy(fontWeight = FontWeight.Normal)
                                            .toSpanStyle(),
                                ) {
                                    append(faculty)
                                }
                            },
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
                info.employmentContractEndDate?.let { endDate ->
                    Text(
                        text =
                            buildAnnotatedString {
                                withStyle(
                                    style =
                                        MaterialTheme.typography.bodyLarge
                                            .copy(fontWeight = FontWeight.Medium)
                                            .toSpanStyle(),
                                ) {
                                    append(stringResource(Res.string.teacher_contract_end_date))
                                }
                                append(" ")
                                withStyle(
                                    style =
                                        MaterialTheme.typography.bodyMedium
                                            .copy(fontWeight = FontWeight.Normal)
                                            .toSpanStyle(),
                                ) {
                                    // Uses the shared ddMMyyyy format so this date reads the same
                                    // as the assessment date in the grade sheet details.
                                    append(endDate.format(DateTimeFormat.ddMMyyyy))
                                }
                            },
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
            }

            IconButton(
                onClick = onCopyClick,
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd),
            ) {
                // With a null contentDescription, screen readers announce this button without a
                // label.
                Icon(
                    imageVector = Icons.Default.ContentCopy,
                    contentDescription = null,
                )
            }
        }
    }
}

@Composable
private fun GradeSheetCard(
    sheet: GradeSheet,
    onOpenClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Expansion is remembered per call site, not saved, so it resets to collapsed after a
    // configuration change or when the card leaves composition. Sheets are laid out with forEach
    // and no key, so state follows position: if the list is reordered, an expanded slot stays
    // expanded for whichever sheet moves into it.
    var expanded by remember { mutableStateOf(false) }

    OutlinedCard(modifier = modifier.fillMaxWidth()) {
        Column {
            // The header row is always visible and holds the collapse toggle; only the details and
            // the open button below are hidden while collapsed.
            Row(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.primary)
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1f makes the titles take the space left over after the icon button, so
                // long group or subject names wrap instead of pushing the toggle off the card.
                Column(
                    modifier = Modifier.weight(1f),
                ) {
                    Text(
                        text = sheet.group,
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Spacer(Modifier.height(2.dp))
                    // The subject is drawn at 70% alpha of onPrimary to rank below the group name
                    // on the same primary background.
                    Text(
                        text = sheet.subject,
                        color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.7f),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                IconButton(onClick = { expanded = !expanded }) {
                    Icon(
                        imageVector = if (expanded) Icons.Default.ExpandLess else Icons.Default.ExpandMore,
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.onPrimary,
                    )
                }
            }

            // The open action lives inside the animated section, so a sheet can only be opened
            // after its card is expanded.
            AnimatedVisibility(visible = expanded) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    GradeSheetContent(sheet = sheet)
                    HorizontalDivider()
                    TextButton(
                        onClick = onOpenClick,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(0.dp),
                    ) {
                        Text(stringResource(Res.string.open_grade_sheet_action))
                    }
                }
            }
        }
    }
}

@Composable
private fun GradeSheetContent(
    sheet: GradeSheet,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        GradeSheetInfoRow(
            label = stringResource(Res.string.grade_sheet_number),
            text = sheet.name,
        )
        GradeSheetInfoRow(
            label = stringResource(Res.string.grade_sheet_division),
            text = sheet.division,
        )
        GradeSheetInfoRow(
            label = stringResource(Res.string.grade_sheet_assessment_type),
            text = sheet.assessmentType,
        )
        // The assessment period row shows the sheet's semester value.
        GradeSheetInfoRow(
            label = stringResource(Res.string.grade_sheet_assessment_period),
            text = sheet.semester,
        )
        GradeSheetInfoRow(
            label = stringResource(Res.string.grade_sheet_assessment_date),
            text = sheet.assessmentDate.format(DateTimeFormat.ddMMyyyy),
        )
    }
}

@Composable
private fun GradeSheetInfoRow(
    label: String,
    text: String,
) {
    Column {
        Text(
            text = label,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(Modifier.height(2.dp))
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
