/*
 * Turns a per-type key function into an index-based lookup over the given type list.
 */
package ru.jalsadex.campus.screen.certificates

import ru.jalsadex.campus.data.model.CertificateType

internal fun certificateTypeItemKeyAt(
  items: List<CertificateType>,
  key: (CertificateType) -> Any,
): (Int) -> Any = { index -> key(items[index]) }
