/*
 * Exposes Certificate::id as a reusable function value that returns the String id.
 */
package ru.jalsadex.campus.screen.certificates

import ru.jalsadex.campus.data.model.Certificate

internal val CertificateIdGetter: (Certificate) -> String = Certificate::id
