/*
 * Renders one certificate row by handing CertificateItem a click callback bound to that
 * certificate.
 */
package ru.jalsadex.campus.screen.certificates

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import ru.jalsadex.campus.data.model.Certificate

@Composable
internal fun LazyItemScope.CertificateListItem(
  certificate: Certificate,
  onCertificateClick: (Certificate) -> Unit,
) {
  // Keyed on both inputs, the callback is rebuilt only when the handler or certificate changes.
  val onClick = remember(onCertificateClick, certificate) {
    certificateClickAction(onCertificateClick, certificate)
  }
  CertificateItem(certificate, onClick)
}
