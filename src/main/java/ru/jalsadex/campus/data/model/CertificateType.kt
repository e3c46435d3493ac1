/*
 * Serializable data holder pairing a certificate type's id with its name.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CertificateType(
    val id: String,
    val name: String,
)
