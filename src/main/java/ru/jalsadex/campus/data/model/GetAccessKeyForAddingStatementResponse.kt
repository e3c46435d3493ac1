/*
 * Holds the single access string decoded from a serialized response.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GetAccessKeyForAddingStatementResponse(
    val access: String
)
