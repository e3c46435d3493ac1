/*
 * Holds an education form's id and name; decoding fails if either field is missing.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class EducationForm(val id: String, val name: String)
