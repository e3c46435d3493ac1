/*
 * Keeps the fixed composable pieces of the notifications screen as lambdas stored in vals of a
 * nested object: its title, icons, button labels and the dismiss-all confirmation text. Each
 * lambda is built once, and the same instance is handed out on every read. Every lambda follows
 * one pattern: it takes the current composer, records source information, asks shouldExecute
 * whether to run, wraps its body in trace start and end calls only while a trace is in progress,
 * and otherwise skips to the end of its group. All visible text is looked up through
 * stringResource on Res.string at composition time.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package ru.jalsadex.campus.screen.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.cancel
import ru.jalsadex.campus.resources.copy_action
import ru.jalsadex.campus.resources.dismiss
import ru.jalsadex.campus.resources.dismiss_all
import ru.jalsadex.campus.resources.dismiss_all_notifications_confirmation
import ru.jalsadex.campus.resources.notifications

// The nested object compiles to the JVM class ComposableSingletons$NotificationsUi, beside the
// compiler's own ComposableSingletons$NotificationsUiKt.
internal object ComposableSingletons {
  /**
   * Its vals are initialised when the object is first used and then shared by every reader, which
   * keeps each slot lambda a single stable instance.
   */
  internal object NotificationsUi {
    /**
     * Title of the notifications screen.
     */
    internal val notificationsTitle: @Composable () -> Unit = { val composer: Composer = currentComposer; val changed = 0
      sourceInformation(composer, "C214@9308L40,214@9303L46:NotificationsUi.kt#2kyxb8")
      // changed is always 0 here, so the body always runs and the else below is never taken;
      // skipping is left to the group the compiler gives this lambda.
      if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
        // The start and end trace calls are both guarded by isTraceInProgress, so they stay paired
        // and cost only the check when no trace is running.
        if (isTraceInProgress()) {
          traceEventStart(628_255_771, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$628255771.<anonymous> (NotificationsUi.kt:214)")
        }
        // Only the text is passed, so Text uses its own default for every other
        // parameter.
        Text(stringResource(Res.string.notifications))
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    }

    /**
     * The content description is the dismiss_all string, so accessibility services announce the
     * bulk action rather than a bare icon.
     */
    internal val dismissAllIcon: @Composable () -> Unit = { val composer: Composer = currentComposer; val changed = 0
      sourceInformation(composer, "C221@9683L38,219@9571L173:NotificationsUi.kt#2kyxb8")
      if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
        // Reached on every call: with changed at 0, changed and 3 is 0, which is not 2, so
        // shouldExecute is passed true.
        if (isTraceInProgress()) {
          traceEventStart(1_321_272_237, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$1321272237.<anonymous> (NotificationsUi.kt:219)")
        }
        // Modifier and tint are left at their defaults, so the tint follows the
        // surrounding content color.
        Icon(Icons.Outlined.Delete, stringResource(Res.string.dismiss_all))
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    }

    /**
     * Same icon, description and tint as structuredCopyIcon, but a separate val and therefore a
     * separate lambda instance.
     */
    internal val generalCopyIcon: @Composable () -> Unit = { val composer: Composer = currentComposer; val changed = 0
      sourceInformation(composer, "C339@14235L38,340@14320L11,337@14118L253:NotificationsUi.kt#2kyxb8")
      if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
        if (isTraceInProgress()) {
          // Each lambda here passes its own numeric key and label, so trace tools can tell these
          // bodies apart.
          traceEventStart(1_028_409_647, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$1028409647.<anonymous> (NotificationsUi.kt:337)")
        }
        // Only the modifier is left at its default, since the tint is given explicitly as
        // onSurfaceVariant.
        Icon(Icons.Outlined.ContentCopy, stringResource(Res.string.copy_action), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    }

    internal val structuredCopyIcon: @Composable () -> Unit = { val composer: Composer = currentComposer; val changed = 0
      sourceInformation(composer, "C461@19417L38,462@19506L11,459@19292L269:NotificationsUi.kt#2kyxb8")
      if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(1_755_841_408, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$1755841408.<anonymous> (NotificationsUi.kt:459)")
        }
        // This call repeats the one in generalCopyIcon, so a change to the copy icon's look has to
        // be made in both places.
        Icon(Icons.Outlined.ContentCopy, stringResource(Res.string.copy_action), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    }

    /**
     * Row-scoped slot: the RowScope receiver is unused.
     */
    internal val dismissIcon: @Composable RowScope.() -> Unit = { val composer: Composer = currentComposer; val changed = 0
      sourceInformation(composer, "C513@21116L34,511@21013L156:NotificationsUi.kt#2kyxb8")
      // changed is 0 here too, as in the first lambda.
      if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
        // Reached on every call as well: changed and 17 is 0, which differs from 16, so
        // shouldExecute is passed true.
        if (isTraceInProgress()) {
          traceEventStart(2_087_724_239, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$2087724239.<anonymous> (NotificationsUi.kt:511)")
        }
        // Icons.Default is the filled set, so this delete glyph differs from the outlined one in
        // dismissAllIcon.
        Icon(Icons.Default.Delete, stringResource(Res.string.dismiss))
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    }

    /**
     * Label for a RowScope slot, using the same dismiss string that dismissIcon gives as its
     * content description; the receiver is not read here either.
     */
    internal val dismissButtonText: @Composable RowScope.() -> Unit = { val composer: Composer = currentComposer; val changed = 0
      sourceInformation(composer, "C559@22515L34,559@22510L40:NotificationsUi.kt#2kyxb8")
      if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(202_270_641, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$202270641.<anonymous> (NotificationsUi.kt:559)")
        }
        Text(stringResource(Res.string.dismiss))
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    }

    /**
     * Cancel label for the same kind of RowScope slot, with the same unused receiver.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = { val composer: Composer = currentComposer; val changed = 0
      sourceInformation(composer, "C564@22669L33,564@22664L39:NotificationsUi.kt#2kyxb8")
      if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(602_701_634, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$602701634.<anonymous> (NotificationsUi.kt:564)")
        }
        Text(stringResource(Res.string.cancel))
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    }

    /**
     * A plain lambda with no receiver, so its shouldExecute check uses the 3 and 2 mask like the
     * title and icons, rather than 17 and 16.
     */
    internal val dismissAllConfirmationText: @Composable () -> Unit = { val composer: Composer = currentComposer; val changed = 0
      sourceInformation(composer, "C556@22356L65,556@22351L71:NotificationsUi.kt#2kyxb8")
      if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(-1_798_915_076, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$-1798915076.<anonymous> (NotificationsUi.kt:556)")
        }
        Text(stringResource(Res.string.dismiss_all_notifications_confirmation))
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    }
  }
}
