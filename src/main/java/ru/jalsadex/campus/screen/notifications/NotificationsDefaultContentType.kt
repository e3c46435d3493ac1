/*
 * Maps every notification to null, giving all of them the same content type.
 */
package ru.jalsadex.campus.screen.notifications

import ru.jalsadex.campus.data.model.Notification

private object NotificationsDefaultContentType : Function1<Notification, Nothing?> {

    override fun invoke(notification: Notification): Nothing? {
        return null
    }
}
