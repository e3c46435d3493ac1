/*
 * Wraps an integer user id, serialized as an object with one id field.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class UserId(val id: Int)
