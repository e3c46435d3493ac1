package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

/**
 * The envelope the server sends instead of the expected body when a request fails.
 */
@Serializable
data class ErrorResponse(
    val success: Boolean,
    val message: String,
)
