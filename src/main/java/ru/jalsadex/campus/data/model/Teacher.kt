/*
 * Serializable model pairing a Person with a Position, which is nested and itself serializable,
 * holding id and name.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Teacher(
    val person: Person,
    val position: Position,
) {
    @Serializable
    data class Position(
        val id: String,
        val name: String,
    )
}
