/*
 * Models a serializable group identified by a nested object rather than a plain string.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key "identifiers" maps to id.
 */
@Serializable
data class Group(
    @SerialName("identifiers")
    val id: GroupId,
    val name: String,
) {
    /**
     * Equality compares both fields, so equal id strings with different catalogType are unequal.
     */
    @Serializable
    data class GroupId(
        val id: String,

        @SerialName("catalog_type")
        val catalogType: Int,
    )
}
