/*
 * Carries one student's attendance change, tied to a document, as a kotlinx-serializable request
 * body.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each SerialName fixes the JSON key, so renaming a property leaves the wire format unchanged; for
 * example, studentId is sent as id.
 */
@Serializable
data class ChangeAttendanceStatusRequest(
    @SerialName("DocumentID") val documentId: String,
    @SerialName("id") val studentId: String,
    @SerialName("credit_book_number") val recordBookId: String,
    @SerialName("Located_territory") val locatedTerritory: Boolean,
    @SerialName("visited") val visited: Boolean,
    @SerialName("uid") val uid: String,
    @SerialName("teacher_add") val teacherAdd: Boolean,
)
