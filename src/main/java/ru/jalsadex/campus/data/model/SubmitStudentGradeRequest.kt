/*
 * Holds one student's grade for a grade sheet. kotlinx.serialization writes each property under
 * the JSON key in its SerialName, and grade may be null.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubmitStudentGradeRequest (
    @SerialName("user_id")
    val eosUserId: Int,

    @SerialName("point")
    val grade: Int?,

    @SerialName("GUIDStudent")
    val studentGuid: String,

    @SerialName("GUIDSheet")
    val gradeSheetGuid: String
)
