/*
 * Deserializes one rating entry from the keys Weight and Criteria into a weight and a nested
 * criterion.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Одна оценка УВ
 * @see LessonRatingCriterias
 */
@Serializable
data class LessonRatingCriteria(
    @SerialName("Weight")
    val weight: Int,
    @SerialName("Criteria")
    val criteria: Criteria
) {

    /**
     * Without SerialName, its keys are read as id and name.
     */
    @Serializable
    data class Criteria(
        val id: String,
        val name: String
    )
}
