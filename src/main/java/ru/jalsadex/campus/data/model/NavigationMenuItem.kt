/*
 * Serializable value holding a menu entry's order, name, link and service fields.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class NavigationMenuItem(
    val order: Int,
    val nameMenu: String,
    val link: String,
    val isService: Boolean,
    val nameService: String
)
