/*
 * Describes the JSON body of a certificate request, renaming properties to snake_case keys through
 * SerialName.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * JSON body for a certificate request.
 */
@Serializable
data class CertificateRequest(
    @SerialName("document_type_id")
    val typeId: String,
    @SerialName("document_type_name")
    val typeName: String,
    @SerialName("person_code")
    val personId: String,
    @SerialName("record_book")
    val recordBook: String,
    val fields: List<Field>
) {
    /**
     * Named extra field; as a JsonElement, its value may be any JSON: string, number, object,
     * array or null.
     */
    @Serializable
    data class Field(
        val name: String,
        val value: JsonElement
    )
}
