/*
 * Turns a list position into the key of the item stored there.
 */
package ru.jalsadex.campus.screen.contracts

class ContractsContentKeyIndex(
    private val key: (Any) -> Any,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
