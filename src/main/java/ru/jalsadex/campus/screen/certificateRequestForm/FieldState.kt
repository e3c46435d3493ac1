/*
 * Pairs one form field's text with an optional error, which defaults to none.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

import ru.jalsadex.campus.util.UiText

data class FieldState(
    val value: String = "",
    val error: UiText? = null
)
