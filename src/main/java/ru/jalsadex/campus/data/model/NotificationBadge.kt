/*
 * Serializable badge data: title and value strings plus an optional integer color.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable
import ru.jalsadex.campus.util.NullableColorIntHexSerializer

@Serializable
data class NotificationBadge(
    val title: String,
    val value: String,
    @Serializable(with = NullableColorIntHexSerializer::class)
    val color: Int? = null
)
