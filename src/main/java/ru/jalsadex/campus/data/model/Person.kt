/*
 * Serializable record of a string id and a name, both required.
 */
package ru.jalsadex.campus.data.model

@kotlinx.serialization.Serializable
data class Person(
    val id: String,
    val name: String
)
