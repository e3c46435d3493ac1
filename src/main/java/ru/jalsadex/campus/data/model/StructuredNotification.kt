/*
 * Holds a titled notification with optional bottom badges and link, serialized under the type name
 * "structured" and reading its id from the "message_id" key.
 */
package ru.jalsadex.campus.data.model

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Badges and link default to null, so JSON without those keys still decodes.
 */
@Serializable
@SerialName("structured")
data class StructuredNotification(
    @SerialName("message_id")
    override val id: Int,
    override val message: String,
    override val date: Instant,
    val title: String,
    @SerialName("left_bottom")
    val leftBottom: NotificationBadge? = null,
    @SerialName("right_bottom")
    val rightBottom: NotificationBadge? = null,
    val link: NotificationLink? = null
) : UniversityNotification
