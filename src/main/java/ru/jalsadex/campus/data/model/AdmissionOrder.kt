/*
 * Serializable admission order model: a Person, an order number read from the JSON key
 * order_number, a specialty, and a nullable specialization, the last two each holding a string id
 * and name.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdmissionOrder(
    val person: Person,
    @SerialName("order_number") val orderNumber: Int,
    val specialty: Specialty,
    val specialization: Specialization?,
) {
    @Serializable
    data class Specialty(
        val id: String,
        val name: String,
    )

    @Serializable
    data class Specialization(
        val id: String,
        val name: String,
    )
}
