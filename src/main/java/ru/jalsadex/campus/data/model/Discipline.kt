/*
 * Holds a discipline's id and name; both fields are required when decoding, since neither has a
 * default.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Discipline(val id: String, val name: String)
