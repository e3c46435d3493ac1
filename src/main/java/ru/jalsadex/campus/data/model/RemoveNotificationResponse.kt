/*
 * Serializable result of removing a notification: a success flag plus message text.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RemoveNotificationResponse(
    val success: Boolean,
    val message: String,
)
