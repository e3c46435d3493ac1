package ru.jalsadex.campus.ui.theme

import androidx.compose.ui.graphics.Color

/** Цвета оценок (light / dark). */
data class GradeColorScheme(
    val grade1: Color,
    val grade2: Color,
    val grade3: Color,
    val grade4: Color,
    val grade0: Color,
)
