/*
 * Serializable payment date and amount, with optional QR code content stored under the serial name
 * qr_code.
 */
package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName

@kotlinx.serialization.Serializable
data class PaymentDetails(
    val date: LocalDate,
    val amount: Double,
    @SerialName("qr_code")
    val qrCodeContent: String? = null
)
