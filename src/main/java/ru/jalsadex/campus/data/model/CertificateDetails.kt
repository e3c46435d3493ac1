/*
 * Holds a certificate's type id, name and fields, each with a description, nullable value and
 * order number, for kotlinx serialization.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CertificateDetails(
    @SerialName("document_type_id") val typeId: String,
    val name: String,
    val fields: List<Field>
) {
    @Serializable
    data class Field(
        val description: String,
        val value: String?,
        val order: Int
    )
}
