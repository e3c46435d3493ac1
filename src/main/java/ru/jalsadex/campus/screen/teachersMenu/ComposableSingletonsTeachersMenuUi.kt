/*
 * Holds one reusable composable that draws the default chevron-right icon; the file annotations
 * put it in the JVM class ComposableSingletons$TeachersMenuUiKt.
 */
@file:kotlin.jvm.JvmMultifileClass()
@file:kotlin.jvm.JvmName("ComposableSingletons\$TeachersMenuUiKt")

package ru.jalsadex.campus.screen.teachersMenu

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * A null contentDescription makes accessibility services treat the icon as decorative.
 */
internal val chevronRightIcon: @Composable () -> Unit = {
  Icon(imageVector = Icons.Default.ChevronRight, contentDescription = null)
}
