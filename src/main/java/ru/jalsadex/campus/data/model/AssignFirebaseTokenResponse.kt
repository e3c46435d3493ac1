/*
 * Serializable pair of a success flag and a message string.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AssignFirebaseTokenResponse(
    val success: Boolean,
    val message: String
)
