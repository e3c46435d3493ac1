/*
 * Describes a contract decoded from JSON with kotlinx.serialization, mapping keys such as date and
 * end_data onto clearer property names and reading both dates as ISO 8601 text.
 */
package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The three payment fields default to null, so JSON without nearest_payment, outstanding or
 * overpayment still decodes, while number, name and both dates must be present.
 */
@Serializable
data class ContractInfo(
    val number: String,
    val name: String,
    @SerialName("date")
    @Serializable(with = LocalDateSerializer::class)
    val startDate: LocalDate,
    @SerialName("end_data")
    @Serializable(with = LocalDateSerializer::class)
    val endDate: LocalDate,
    @SerialName("nearest_payment")
    val nextPayment: PaymentDetails? = null,
    @SerialName("outstanding")
    val outstandingPayment: PaymentDetails? = null,
    @SerialName("overpayment")
    val overpayment: PaymentDetails? = null
)
