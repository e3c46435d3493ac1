/*
 * Serializable menu data holding a list of field names and a list of item lists, where each item
 * pairs a field string with an id and name value.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class Menu(
    val fields: List<String>,
    val list: List<List<Item>>
) {
    @Serializable
    data class Item(
        val field: String,
        val value: ItemValue,
    )

    @Serializable
    data class ItemValue(
        val id: String,
        val name: String
    )
}
