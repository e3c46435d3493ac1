/*
 * Deserializable reply to a certificate request: a success flag plus message text.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CertificateRequestResponse(
    val success: Boolean,
    val message: String
)
