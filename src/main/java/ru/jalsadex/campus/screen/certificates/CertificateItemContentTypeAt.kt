/*
 * Builds an index-based content-type lookup over the list, so an out-of-range index throws from
 * the list access.
 */
package ru.jalsadex.campus.screen.certificates

import ru.jalsadex.campus.data.model.Certificate

internal fun certificateItemContentTypeAt(
  items: List<Certificate>,
  contentType: (Certificate) -> Any?,
): (Int) -> Any? = { index -> contentType(items[index]) }
