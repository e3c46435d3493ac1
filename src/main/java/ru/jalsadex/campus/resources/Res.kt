/*
 * Anchors the resource accessors. `readBytes` and `getUri` prefix a module-relative path with this
 * module's resource folder, and the empty nested objects serve only as receivers for extension
 * properties such as `Res.drawable.app_logo_dark`.
 */
package ru.jalsadex.campus.resources

import java.net.URISyntaxException
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.getResourceUri
import org.jetbrains.compose.resources.readResourceBytes

@OptIn(InternalResourceApi::class)
object Res {
  /**
   * The path is relative to this module's resource folder, for example "files/a.json" reads
   * "composeResources/ru.jalsadex.campus.resources/files/a.json".
   */
  suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/ru.jalsadex.campus.resources/" + path)

  /**
   * Throws when the joined path cannot form a valid URI, and the annotation exposes this as a
   * checked exception to Java callers.
   */
  @Throws(URISyntaxException::class)
  fun getUri(path: String): String = getResourceUri("composeResources/ru.jalsadex.campus.resources/" + path)

  object array

  object drawable

  object font

  object plurals

  object string
}
