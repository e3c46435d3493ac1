/*
 * UniversityNotification of kind general; id is read from message_id, and general names this
 * subtype in polymorphic JSON.
 */
package ru.jalsadex.campus.data.model

import kotlin.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("general")
data class GeneralNotification(
    @SerialName("message_id") override val id: Int,
    override val message: String,
    override val date: Instant
) : UniversityNotification
