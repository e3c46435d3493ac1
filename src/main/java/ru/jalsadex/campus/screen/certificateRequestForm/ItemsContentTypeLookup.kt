/*
 * Maps an index to the content type of the list item there.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

private class ItemsContentTypeLookup(private val contentType: ((Any) -> Any?), private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(i: Int) = contentType(items[i])
}
