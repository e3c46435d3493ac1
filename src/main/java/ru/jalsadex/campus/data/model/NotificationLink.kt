package ru.jalsadex.campus.data.model

/**
 * A link attached to a notification.
 * @param url       link target
 * @param type      link kind, shared with [MenuLink]
 * @param name      displayed anchor text
 */
@kotlinx.serialization.Serializable
data class NotificationLink(
    val url: String,
    val type: MenuLink.LinkType,
    val name: String
)
