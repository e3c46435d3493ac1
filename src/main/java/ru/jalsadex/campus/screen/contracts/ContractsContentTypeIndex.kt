/*
 * Turns a list position into the content type of the item stored there, which may be null.
 */
package ru.jalsadex.campus.screen.contracts

class ContractsContentTypeIndex(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
