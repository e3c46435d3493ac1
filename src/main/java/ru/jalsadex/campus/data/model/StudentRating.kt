/*
 * Holds a student's rating as decoded by kotlinx.serialization: an overall value, a place, and
 * per-item scores read from snake_case JSON keys.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudentRating(
    val overall: Float,
    @SerialName("rating_place")
    val ratingPlace: Int,
    @SerialName("details")
    val ratings: List<Rating>
) {
    /**
     * Nothing here computes overall from the weights and scores.
     */
    @Serializable
    data class Rating(
        val id: String,
        val name: String,
        val weight: Float,
        val score: Float,
        @SerialName("max_score")
        val maxScore: Int
    )
}
