/*
 * Serializable result of a book order: a success flag and a message.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BookOrderResponse(
    val success: Boolean,
    val message: String
)
