package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "identifiers" maps to id, so the Kotlin name differs from the wire name and
 * renaming either side breaks decoding.
 */
@Serializable
data class Group(
    @SerialName("identifiers")
    val id: GroupId,
    val name: String,
) {
    @Serializable
    data class GroupId(
        val id: String,

        @SerialName("catalog_type")
        val catalogType: Int,
    )
}
