/*
 * Carries one key string decoded from a serialized response body.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GetEosKeyResponse(
    val key: String
)
