/*
 * Builds an index-based content-type lookup over certificate types, so an out-of-range index
 * throws from the list access.
 */
package ru.jalsadex.campus.screen.certificates

import ru.jalsadex.campus.data.model.CertificateType

internal fun certificateTypeItemContentTypeAt(
  items: List<CertificateType>,
  contentType: (CertificateType) -> Any?,
): (Int) -> Any? = { index -> contentType(items[index]) }
