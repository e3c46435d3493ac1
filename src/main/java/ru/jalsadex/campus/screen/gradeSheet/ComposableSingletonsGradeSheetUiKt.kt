/*
 * Holds the grade sheet screen's fixed pieces of composable content as single object-level
 * lambdas, so every use passes the same instance rather than building a new lambda on each
 * recomposition. None of them take parameters; each resolves its string resource when it is
 * composed, so the text follows the current locale. The lambdas with a RowScope receiver fit
 * button content slots, and those with a LazyItemScope receiver fit lazy list items.
 */
package ru.jalsadex.campus.screen.gradeSheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TaskAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import java.util.Locale

import org.jetbrains.compose.resources.stringResource

import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.cancel
import ru.jalsadex.campus.resources.close
import ru.jalsadex.campus.resources.grade_legend_title
import ru.jalsadex.campus.resources.grade_sheet_assign_grade_action
import ru.jalsadex.campus.resources.grade_sheet_close_action
import ru.jalsadex.campus.resources.grade_sheet_close_confirmation
import ru.jalsadex.campus.resources.grade_sheet_closed
import ru.jalsadex.campus.resources.grade_sheet_missing_grades_warning
import ru.jalsadex.campus.resources.grade_sheet_students_label

// Static composable lambdas shared by the grade sheet screen.
internal object ComposableSingletonsGradeSheetUiKt {
	val closeActionText: @Composable () -> Unit = {
		Text(stringResource(Res.string.grade_sheet_close_action))
	}

	/**
	 * A null content description marks the icon as decorative, so accessibility services skip it
	 * and rely on the neighbouring text.
	 */
	val closeActionIcon: @Composable () -> Unit = {
		Icon(Icons.Default.TaskAlt, contentDescription = null)
	}

	/**
	 * Runs as a lazy list item, so it can only be passed where a LazyItemScope receiver is
	 * supplied.
	 */
	val legendHeader: @Composable LazyItemScope.() -> Unit = {
		Header(stringResource(Res.string.grade_legend_title))
	}

	val studentsHeader: @Composable LazyItemScope.() -> Unit = {
		Header(stringResource(Res.string.grade_sheet_students_label))
	}

	/**
	 * Uppercasing with Locale.ROOT keeps the casing the same on every device locale; onError is
	 * the Material color meant for content drawn on the error color.
	 */
	val closedBadge: @Composable () -> Unit = {
		Text(
			stringResource(Res.string.grade_sheet_closed).uppercase(Locale.ROOT),
			modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
			color = MaterialTheme.colorScheme.onError,
			style = MaterialTheme.typography.labelSmall,
		)
	}

	val missingGradesCloseButton: @Composable RowScope.() -> Unit = {
		Text(stringResource(Res.string.close))
	}

	val missingGradesWarningText: @Composable () -> Unit = {
		Text(stringResource(Res.string.grade_sheet_missing_grades_warning))
	}

	/**
	 * Shows the same label as missingGradesCloseButton but is a separate value, so either can
	 * change without touching the other.
	 */
	val confirmCloseButton: @Composable RowScope.() -> Unit = {
		Text(stringResource(Res.string.close))
	}

	val cancelCloseButton: @Composable RowScope.() -> Unit = {
		Text(stringResource(Res.string.cancel))
	}

	val closeConfirmationText: @Composable () -> Unit = {
		Text(stringResource(Res.string.grade_sheet_close_confirmation))
	}

	/**
	 * Same cancel label as cancelCloseButton, used for the grade assignment action.
	 */
	val cancelAssignButton: @Composable RowScope.() -> Unit = {
		Text(stringResource(Res.string.cancel))
	}

	val assignGradeButton: @Composable RowScope.() -> Unit = {
		Text(stringResource(Res.string.grade_sheet_assign_grade_action))
	}
}
