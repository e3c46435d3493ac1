/*
 * Pairs an id string with a PersonType, whose serialized key is person_type.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PersonId(
    val id: String,
    @SerialName("person_type") val personType: PersonType
)
