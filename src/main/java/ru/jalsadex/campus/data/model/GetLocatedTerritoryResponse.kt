/*
 * Decodes a JSON object whose "Located_territory" field holds a single boolean flag.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetLocatedTerritoryResponse(
    @SerialName("Located_territory")
    val locatedTerritory: Boolean
)
