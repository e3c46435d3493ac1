package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * DTO для ответа создания ведомости посещаемости.
 */
@Serializable
data class CreateAttendanceDocumentResponse(
    @SerialName("attendance_document_id")
    val attendanceDocumentId: String,
    val name: String
)
