/*
 * Wraps a certificate click handler into a no-argument callback bound to one certificate.
 */
package ru.jalsadex.campus.screen.certificates

import ru.jalsadex.campus.data.model.Certificate

internal fun certificateClickAction(
  onCertificateClick: (Certificate) -> Unit,
  certificate: Certificate,
): () -> Unit = {
  onCertificateClick(certificate)
}
