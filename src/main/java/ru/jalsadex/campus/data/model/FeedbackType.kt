/*
 * Feedback category decoded from JSON; requireFaculty defaults to false when require_faculty is
 * absent.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedbackType(val id: Int, val name: String, @SerialName("require_faculty") val requireFaculty: Boolean = false)
