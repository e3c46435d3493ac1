/*
 * Serializable faculty record whose fields map directly to the JSON keys id and name.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Faculty(
    val id: String,
    val name: String
)
