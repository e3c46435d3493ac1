/*
 * Serializable data class holding one required string, serialized under the key "text".
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TimetableEmptyText(
    val text: String,
)
