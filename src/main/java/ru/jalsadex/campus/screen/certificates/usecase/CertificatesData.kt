/*
 * Holds a list of certificates and a list of certificate types as one value.
 */
package ru.jalsadex.campus.screen.certificates.usecase

import ru.jalsadex.campus.data.model.Certificate
import ru.jalsadex.campus.data.model.CertificateType

data class CertificatesData(
    val certificates: List<Certificate>,
    val certificateTypes: List<CertificateType>,
)
