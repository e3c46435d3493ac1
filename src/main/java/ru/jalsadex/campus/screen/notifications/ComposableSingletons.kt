package ru.jalsadex.campus.screen.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt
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

// The nested object compiles to the JVM class ComposableSingletons$NotificationsUiKt.
internal object ComposableSingletons {
  /**
   * Each property holds one fixed composable body; because these bodies capture no state, a single
   * instance is shared across all recompositions instead of being rebuilt at each call site.
   */
  internal object NotificationsUiKt {
    /**
     * The key passed to composableLambdaInstance must match the number in the property name and in
     * traceEventStart, so the runtime can identify this group across recompositions.
     */
    internal val `lambda$628255771`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(628_255_771, false) { composer: Composer, changed: Int ->
      sourceInformation(composer, "C214@9308L40,214@9303L46:NotificationsUi.kt#2kyxb8")
      // With changed and 3 equal to 2, the caller reports nothing changed, so the body may be
      // skipped; changed and 1 carries the forced-recompose bit that overrides skipping.
      if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
        if (isTraceInProgress()) {
          // Tracing is started only while a trace is recording, and must be paired with the
          // traceEventEnd below.
          traceEventStart(628_255_771, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$628255771.<anonymous> (NotificationsUi.kt:214)")
        }
        // The final 262142 is a defaults mask telling Text to use its own default for every
        // parameter passed here as null or zero.
        TextKt.Text(stringResource(Res.string.notifications, composer, 0),  null, 0L,  null, 0L,  null,  null,  null, 0L,  null,  null, 0L, 0, false, 0, 0,  null,  null, composer, 0, 0, 262142)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        // When skipping, the group is still consumed so the slot table stays aligned with the next
        // sibling.
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

    /**
     * Icon for the clear-all action; the label is fetched as its content description for
     * accessibility.
     */
    internal val `lambda$1321272237`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(1_321_272_237, false) { composer: Composer, changed: Int ->
      sourceInformation(composer, "C221@9683L38,219@9571L173:NotificationsUi.kt#2kyxb8")
      if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(1_321_272_237, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$1321272237.<anonymous> (NotificationsUi.kt:219)")
        }
        // The mask 12 leaves modifier and tint at their defaults, so the tint follows the
        // surrounding content color.
        IconKt.Icon(Icons.Outlined.Delete,  stringResource(Res.string.dismiss_all, composer, 0),  null, 0L, composer, 0, 12)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

    /**
     * Copy icon whose tint is read from the current theme, so it recolors when the color scheme
     * changes.
     */
    internal val `lambda$1028409647`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(1_028_409_647, false) { composer: Composer, changed: Int ->
      sourceInformation(composer, "C339@14235L38,340@14320L11,337@14118L253:NotificationsUi.kt#2kyxb8")
      if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(1_028_409_647, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$1028409647.<anonymous> (NotificationsUi.kt:337)")
        }
        // Mask 4 defaults only the modifier, since the tint is given explicitly as
        // onSurfaceVariant.
        IconKt.Icon(Icons.Outlined.ContentCopy,  stringResource(Res.string.copy_action, composer, 0),  null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.`$stable`).getOnSurfaceVariant_0d7_KjU(), composer, 0, 4)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

    /**
     * Same content as the other copy icon but a distinct group key, since it comes from another
     * call site.
     */
    internal val `lambda$1755841408`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(1_755_841_408, false) { composer: Composer, changed: Int ->
      sourceInformation(composer, "C461@19417L38,462@19506L11,459@19292L269:NotificationsUi.kt#2kyxb8")
      if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(1_755_841_408, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$1755841408.<anonymous> (NotificationsUi.kt:459)")
        }
        IconKt.Icon(Icons.Outlined.ContentCopy,  stringResource(Res.string.copy_action, composer, 0),  null, MaterialTheme.INSTANCE.getColorScheme(composer, MaterialTheme.`$stable`).getOnSurfaceVariant_0d7_KjU(), composer, 0, 4)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>

    /**
     * Row-scoped slot: the RowScope receiver is unused, and the changed bits shift so 17 and 16
     * replace 3 and 2.
     */
    internal val `lambda$2087724239`: Function3<RowScope, Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(2_087_724_239, false) { _: RowScope, composer: Composer, changed: Int ->
      sourceInformation(composer, "C513@21116L34,511@21013L156:NotificationsUi.kt#2kyxb8")
      // Bit 16 is the changed state of the composer argument here; the RowScope occupies the lower
      // bits.
      if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(2_087_724_239, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$2087724239.<anonymous> (NotificationsUi.kt:511)")
        }
        // Uses the filled delete icon, unlike the outlined one used by the clear-all action.
        IconKt.Icon(Icons.Default.Delete,  stringResource(Res.string.dismiss, composer, 0),  null, 0L, composer, 0, 12)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Confirm button label for the dismiss dialog.
     */
    internal val `lambda$202270641`: Function3<RowScope, Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(202_270_641, false) { _: RowScope, composer: Composer, changed: Int ->
      sourceInformation(composer, "C559@22515L34,559@22510L40:NotificationsUi.kt#2kyxb8")
      if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(202_270_641, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$202270641.<anonymous> (NotificationsUi.kt:559)")
        }
        TextKt.Text(stringResource(Res.string.dismiss, composer, 0),  null, 0L,  null, 0L,  null,  null,  null, 0L,  null,  null, 0L, 0, false, 0, 0,  null,  null, composer, 0, 0, 262142)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Cancel button label for the same dialog.
     */
    internal val `lambda$602701634`: Function3<RowScope, Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(602_701_634, false) { _: RowScope, composer: Composer, changed: Int ->
      sourceInformation(composer, "C564@22669L33,564@22664L39:NotificationsUi.kt#2kyxb8")
      if (composer.shouldExecute(changed and 17 != 16, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(602_701_634, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$602701634.<anonymous> (NotificationsUi.kt:564)")
        }
        TextKt.Text(stringResource(Res.string.cancel, composer, 0),  null, 0L,  null, 0L,  null,  null,  null, 0L,  null,  null, 0L, 0, false, 0, 0,  null,  null, composer, 0, 0, 262142)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    } as Function3<RowScope, Composer, Int, Unit>

    /**
     * Body text of the dismiss-all confirmation dialog.
     */
    internal val `lambda$_1798915076`: Function2<Composer, Int, Unit> = ComposableLambdaKt.composableLambdaInstance(-1_798_915_076, false) { composer: Composer, changed: Int ->
      sourceInformation(composer, "C556@22356L65,556@22351L71:NotificationsUi.kt#2kyxb8")
      if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
        if (isTraceInProgress()) {
          traceEventStart(-1_798_915_076, changed, -1, "ru.jalsadex.campus.screen.notifications.ComposableSingletons\$NotificationsUiKt.lambda\$-1798915076.<anonymous> (NotificationsUi.kt:556)")
        }
        TextKt.Text(stringResource(Res.string.dismiss_all_notifications_confirmation, composer, 0),  null, 0L,  null, 0L,  null,  null,  null, 0L,  null,  null, 0L, 0, false, 0, 0,  null,  null, composer, 0, 0, 262142)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }else {
        composer.skipToGroupEnd()
      }
    } as Function2<Composer, Int, Unit>
  }
}
