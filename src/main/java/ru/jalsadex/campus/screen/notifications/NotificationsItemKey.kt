/*
 * Turns an index into a key by applying key to items[index]; an out-of-range index throws.
 */
package ru.jalsadex.campus.screen.notifications

import ru.jalsadex.campus.data.model.Notification

private class NotificationsItemKey(
    private val key: (Notification) -> Any,
    private val items: List<Notification>,
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
