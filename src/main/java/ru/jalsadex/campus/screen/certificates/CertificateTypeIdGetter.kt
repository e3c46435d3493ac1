/*
 * Exposes CertificateType::id as a reusable function value that returns the String id.
 */
package ru.jalsadex.campus.screen.certificates

import ru.jalsadex.campus.data.model.CertificateType

internal val CertificateTypeIdGetter: (CertificateType) -> String = CertificateType::id
