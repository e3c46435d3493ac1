/*
 * Registers the one plural resource, `minutes`, under its plain name so that
 * `Res.allPluralStringResources` can find it.
 */
@file:OptIn(InternalResourceApi::class)

package ru.jalsadex.campus.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/ru.jalsadex.campus.resources/"

@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  map.put("minutes", Res.plurals.minutes)
}

/**
 * Unlike the drawables, this text lives inside the shared `strings.commonMain.cvr` file, and the
 * item reads 67 bytes starting at byte offset 10 instead of the whole file.
 */
val Res.plurals.minutes: PluralStringResource by lazy {
      PluralStringResource("plurals:minutes", "minutes", setOf(
    ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10, 67),
)
      )
    }
