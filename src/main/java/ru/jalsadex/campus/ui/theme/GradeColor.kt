/*
 * Defines fixed light and dark colours for grades 1 to 4 and grade 0. It groups each set into a
 * GradeColorScheme and exposes the matching set through MaterialTheme.
 */
package ru.jalsadex.campus.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val grade1Light = Color(0xFF4CAF50)
val grade2Light = Color(0xFFFFC107)
val grade3Light = Color(0xFFFF9800)
val grade4Light = Color(0xFFF44336)
val grade0Light = Color(0xFF757575)

val grade1Dark = Color(0xFF66BB6A)
val grade2Dark = Color(0xFFFFCA28)
val grade3Dark = Color(0xFFFFB74D)
val grade4Dark = Color(0xFFEF5350)
val grade0Dark = Color(0xFF9E9E9E)

private val lightGradeScheme = GradeColorScheme(
    grade1 = grade1Light,
    grade2 = grade2Light,
    grade3 = grade3Light,
    grade4 = grade4Light,
    grade0 = grade0Light
)

private val darkGradeScheme = GradeColorScheme(
    grade1 = grade1Dark,
    grade2 = grade2Dark,
    grade3 = grade3Dark,
    grade4 = grade4Dark,
    grade0 = grade0Dark
)

/**
 * The choice follows the system dark-mode setting, not the app's own theme, so it can only be read
 * from composable code; both schemes are built once and shared.
 */
val MaterialTheme.gradeColorScheme: GradeColorScheme
    @Composable
    get() = if (isSystemInDarkTheme()) darkGradeScheme else lightGradeScheme
