/*
 * Keeps a reflective reference to Notification's id, typed as KProperty<Any?>.
 */
package ru.jalsadex.campus.screen.notifications

import kotlin.reflect.KProperty

import ru.jalsadex.campus.data.model.Notification

private val NotificationIdProperty: KProperty<Any?> = Notification::id
