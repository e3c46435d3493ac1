/*
 * Holds the success flag and message decoded from an attendance-status change reply.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChangeAttendanceStatusResponse(
    val success: Boolean,
    val message: String
)
