/*
 * Holds an education level's id and name, with equality and copying generated from both fields.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EducationLevel(val id: String, val name: String)
