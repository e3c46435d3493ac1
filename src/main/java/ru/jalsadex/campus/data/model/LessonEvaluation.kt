/*
 * Serializable record that links a document id and a student id to an integer estimation, a
 * comment and a list of criteria strings.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LessonEvaluation(
    @SerialName("documentid")
    val documentId: String,

    @SerialName("studentid")
    val studentId: String,

    val estimation: Int,

    val comment: String,

    @SerialName("criteria")
    val criterias: List<String>,
)
