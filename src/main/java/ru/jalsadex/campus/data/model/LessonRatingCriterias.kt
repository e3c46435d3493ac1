package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Содержит все оценки УВ
 * @see LessonRatingCriteria
 */
@Serializable
data class LessonRatingCriterias(
    @SerialName("Rank")
    val rating: Int,
    @SerialName("Criterias")
    val criterias: List<LessonRatingCriteria>
)
