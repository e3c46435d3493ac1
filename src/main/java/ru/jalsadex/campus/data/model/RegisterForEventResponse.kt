/*
 * Serializable result of registering for an event: a success flag plus message text.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RegisterForEventResponse(
    val success: Boolean,
    val message: String,
)
