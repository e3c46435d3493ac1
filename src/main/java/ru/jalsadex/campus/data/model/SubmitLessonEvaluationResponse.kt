/*
 * Serializable success flag and message, with the same fields as ErrorResponse.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SubmitLessonEvaluationResponse(
    val success: Boolean,
    val message: String,
)
