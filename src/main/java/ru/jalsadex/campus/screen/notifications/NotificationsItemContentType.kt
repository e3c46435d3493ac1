/*
 * Adapts a per-notification content-type function to index-based lookup, applying it to
 * items[index], which throws for an out-of-range index.
 */
package ru.jalsadex.campus.screen.notifications

import ru.jalsadex.campus.data.model.Notification

private class NotificationsItemContentType(
    private val contentType: (Notification) -> Any?,
    private val items: List<Notification>,
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
