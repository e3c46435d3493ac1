/*
 * A key function that returns null for any item.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

private object ItemsDefaultKey : (Any) -> Any? {
    override fun invoke(item: Any) = null
}
