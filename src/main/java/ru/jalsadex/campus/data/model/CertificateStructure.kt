/*
 * Describes a certificate document type and its ordered input fields as kotlinx.serialization
 * data, with each field carrying a value type, a date pattern and, for list fields, selectable
 * options.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CertificateStructure(
    @SerialName("document_type_id")
    val typeId: String,
    val name: String,
    val fields: List<Field>
) {
    /**
     * When a key is absent from the input, dateFormat decodes to dd.MM.yyyy and listOptions to an
     * empty list.
     */
    @Serializable
    data class Field(
        val name: String,
        val description: String,
        val type: FieldType,
        val order: Int,
        @SerialName("date_format") val dateFormat: String = "dd.MM.yyyy",
        @SerialName("list_options") val listOptions: List<Option> = emptyList()
    )

    @Serializable
    enum class FieldType {
        /**
         * These constants shadow the Kotlin type names within this scope and are serialized by
         * their names, such as "Date".
         */
        String, Int, Bool, Date, List
    }

    @Serializable
    data class Option(
        val id: Int,
        val description: String
    )
}
