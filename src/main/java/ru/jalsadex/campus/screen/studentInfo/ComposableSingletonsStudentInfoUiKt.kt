/*
 * Holds prebuilt composable lambdas for the student info screen: two icons and two text labels.
 * Each is created once as a property value and reused wherever a slot of the same shape is needed.
 * Strings and colours are read from resources and MaterialTheme when the lambda composes, so they
 * follow the current locale and theme.
 */
package ru.jalsadex.campus.screen.studentInfo

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Book
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.copy_action
import ru.jalsadex.campus.resources.in_university
import ru.jalsadex.campus.resources.select_record_book

internal object ComposableSingletonsStudentInfoUiKt {
  /**
   * Decorative icon: its contentDescription is null, so accessibility services skip it.
   */
  internal val bookIcon: @Composable () -> Unit =
      {
          Icon(imageVector = Icons.Outlined.Book, contentDescription = null)
      }

  /**
   * The LazyItemScope receiver means this lambda can only be used as an item slot of a lazy list.
   */
  internal val selectRecordBookTitle: @Composable LazyItemScope.() -> Unit =
      {
          Text(
              text = stringResource(Res.string.select_record_book),
              style = MaterialTheme.typography.titleLarge,
              modifier = Modifier.padding(all = 16.dp),
              color = MaterialTheme.colorScheme.onSurfaceVariant
          )
      }

  /**
   * Uses the onPrimary colour, which reads against a primary-coloured container.
   */
  internal val inUniversityLabel: @Composable () -> Unit =
      {
          Text(
              text = stringResource(Res.string.in_university),
              style = MaterialTheme.typography.labelMedium,
              modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
              color = MaterialTheme.colorScheme.onPrimary
          )
      }

  /**
   * Unlike the book icon, this one has a spoken description taken from the copy_action string.
   */
  internal val copyIcon: @Composable () -> Unit =
      {
          Icon(imageVector =
          Icons.Outlined.ContentCopy,
          contentDescription = stringResource(Res.string.copy_action),
          tint = MaterialTheme.colorScheme.onSurfaceVariant)
      }
}
