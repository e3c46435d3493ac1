/*
 * Sealed type whose implementations each supply message text, an Instant date and an id.
 */
package ru.jalsadex.campus.data.model

import kotlin.time.Instant

sealed interface Notification {
    val message: String
    val date: Instant
    val id: Int
}
