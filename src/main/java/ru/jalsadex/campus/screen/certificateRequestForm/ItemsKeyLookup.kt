/*
 * Maps an index to the key that the given function produces for that item.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

private class ItemsKeyLookup(private val key: ((Any) -> Any), private val items: List<Any>) : (Int) -> Any {
    override fun invoke(i: Int) = key(items[i])
}
