/*
 * Shows a certificate type's name as a single Material 3 Text with default styling.
 */
package ru.jalsadex.campus.screen.certificates

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import ru.jalsadex.campus.data.model.CertificateType

@Composable
internal fun CertificateTypeNameText(
  type: CertificateType,
) {
  Text(type.name)
}
