/*
 * Person kinds, each serialized as its Int value through PersonTypeSerializer, not by name.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable(with = PersonTypeSerializer::class)
enum class PersonType(val value: Int) {
    STUDENT(1),
    TEACHER(2),
}
