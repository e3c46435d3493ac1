/*
 * Builds a request body whose two identifiers serialize under the lowercase keys documentid and
 * studentid.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetLessonEvaluationRequest(
    @SerialName("documentid") val documentId: String,
    @SerialName("studentid") val studentId: String
)
