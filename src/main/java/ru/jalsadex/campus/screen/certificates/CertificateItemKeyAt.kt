/*
 * Turns a per-certificate key function into an index-based lookup over the given list.
 */
package ru.jalsadex.campus.screen.certificates

import ru.jalsadex.campus.data.model.Certificate

internal fun certificateItemKeyAt(
  items: List<Certificate>,
  key: (Certificate) -> Any,
): (Int) -> Any = { index -> key(items[index]) }
