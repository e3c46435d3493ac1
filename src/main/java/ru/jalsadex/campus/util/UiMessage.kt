/*
 * Wraps a UiText with an id, taking the text from a Throwable's message or falling back to a
 * generic error resource when it has none.
 */
package ru.jalsadex.campus.util

import kotlin.uuid.Uuid
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.error_message

data class UiMessage(
    val text: UiText,
    val id: Long = generateId(),
) {
    companion object {
        fun fromThrowable(throwable: Throwable): UiMessage = UiMessage(
            text = throwable.getUserFriendlyMessage()?.let(UiText::Raw)
                ?: UiText.Resource(Res.string.error_message)
        )
        /**
         * The id is the high 64 bits of a random UUID, so equal texts still yield distinct
         * messages.
         */
        private fun generateId() = Uuid.random().toLongs { mostSignificantBits, _ -> mostSignificantBits }
    }
}
