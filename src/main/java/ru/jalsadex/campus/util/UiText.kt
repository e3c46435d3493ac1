/*
 * Describes UI text as a raw string, a string resource with format args, or a plural resource with
 * a quantity, resolved to a String only inside composition.
 */
package ru.jalsadex.campus.util

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource

sealed interface UiText {
    data class Raw(val text: String) : UiText

    data class Resource(
        val res: StringResource,
        val args: List<Any> = emptyList(),
    ) : UiText

    data class PluralResource(
        val res: PluralStringResource,
        val quantity: Int,
        val args: List<Any> = emptyList(),
    ) : UiText

    /**
     * Args are spread as varargs in list order; the plural quantity only picks the form and is not
     * passed as an argument.
     */
    @Composable
    fun asString(): String = when (this) {
        is Raw -> text
        is Resource -> stringResource(res, *args.toTypedArray())
        is PluralResource -> pluralStringResource(res, quantity, *args.toTypedArray())
    }
}
