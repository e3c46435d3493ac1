/*
 * Holds the grade notification's payload, whose fields all sit one level down inside a content
 * object.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StudentSetLessonGradeAvailableNotificationData(
    val content: Content
) {
    /**
     * Read from the JSON keys document_id and timetable_item.
     */
    @Serializable
    data class Content(
        @SerialName("document_id") val documentId: String,
        @SerialName("timetable_item") val timetableItem: Timetable.Item
    )
}
