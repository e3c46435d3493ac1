package ru.jalsadex.campus.screen.teacherInfo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import org.jetbrains.compose.resources.stringResource

import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.copy_action
import ru.jalsadex.campus.resources.open_grade_sheet_action

/**
 * Container for composable lambdas that **do NOT capture** external state,
 * so each lambda is created only once.
 */
internal object ComposableSingletonsTeacherInfoUiKt {
  /**
   * Captures nothing, so one instance is reused across recompositions; the string is still
   * resolved during composition.
   */
  internal val copyIcon: @Composable() () -> Unit = @Composable {
      CopyIcon()
  }

  /**
   * The RowScope receiver lets this fill a Row-scoped content slot, such as a button's content.
   */
  internal val openGradeSheetText: @Composable() RowScope.() -> Unit = @Composable {
      OpenGradeSheetText()
  }
}

// Copy icon.
@Composable
private fun CopyIcon() = Icon(
    imageVector = Icons.Outlined.ContentCopy,
    contentDescription = stringResource(Res.string.copy_action),
    tint = MaterialTheme.colorScheme.onSurfaceVariant,
)

// Text of the "open grade sheet" button.
@Composable
private fun OpenGradeSheetText() = Text(text = stringResource(Res.string.open_grade_sheet_action))
