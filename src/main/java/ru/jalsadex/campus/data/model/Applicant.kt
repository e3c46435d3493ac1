/*
 * Holds a serializable applicant: a Person, an integer status and a score read from the key
 * total_score.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Applicant(
    val person: Person,
    val status: Int,
    @SerialName("total_score")
    val totalScore: Int
)
