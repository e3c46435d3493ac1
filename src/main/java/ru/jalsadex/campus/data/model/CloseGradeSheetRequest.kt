/*
 * Serializable request whose two fields are written under the keys user_id and GUIDSheet instead
 * of their Kotlin property names.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CloseGradeSheetRequest(
    @SerialName("user_id") val eosUserId: Int,
    @SerialName("GUIDSheet") val gradeSheetGuid: String
)
