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
    val ranting: Int,
    @SerialName("Criterias")
    val criterias: List<LessonRatingCriteria>
)
