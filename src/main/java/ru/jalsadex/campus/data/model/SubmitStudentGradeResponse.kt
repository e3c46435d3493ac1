/*
 * Reads a grade submission's reply, whose Grade key may hold null instead of a grade.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitStudentGradeResponse(
    @SerialName("Grade")
    val grade: GradeSheet.Grade?
)
