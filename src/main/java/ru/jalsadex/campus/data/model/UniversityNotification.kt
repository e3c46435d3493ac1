/*
 * Sealed notification family; the JSON field message_type selects which concrete subtype is
 * decoded.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@JsonClassDiscriminator("message_type")
@Serializable
sealed interface UniversityNotification : Notification
