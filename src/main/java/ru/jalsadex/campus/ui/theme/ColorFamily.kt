package ru.jalsadex.campus.ui.theme

import androidx.compose.ui.graphics.Color

/** Поверхность и контент: цвета заполнения, акцента и для содержимого поверх этих фонов. */
data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color,
)
