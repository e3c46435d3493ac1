/*
 * Serializable model of a book that holds only its edition's id and name.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Book(
    val edition: Edition
) {
    @Serializable
    data class Edition(
        val id: String,
        val name: String
    )
}
