/*
 * Registers this module's drawable resources. Each one is a lazily built `Res.drawable` extension
 * property that describes where its file lives, and the collector copies all eight into a
 * caller-supplied map keyed by plain name. The two logos carry one PNG per screen density, while
 * the placeholders are single vector XML files with no qualifiers.
 */
@file:OptIn(InternalResourceApi::class)

package ru.jalsadex.campus.resources

import org.jetbrains.compose.resources.DensityQualifier
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * Prefix shared by every item path. It is private, so `Plurals0` keeps its own copy, and both must
 * match the folder that `Res.readBytes` and `Res.getUri` prepend.
 */
private const val MD: String = "composeResources/ru.jalsadex.campus.resources/"

/**
 * Keys are the resource names without the `drawable:` prefix used in each `DrawableResource` id;
 * for example, `"app_logo_dark"` maps to the resource with id `"drawable:app_logo_dark"`. Reading
 * each property here forces its lazy initializer, and `put` replaces any entry already stored
 * under the same key.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  map.put("app_logo_dark", Res.drawable.app_logo_dark)
  map.put("app_logo_light", Res.drawable.app_logo_light)
  map.put("img_empty_state_placeholder_calendar", Res.drawable.img_empty_state_placeholder_calendar)
  map.put("img_empty_state_placeholder_cards", Res.drawable.img_empty_state_placeholder_cards)
  map.put("img_empty_state_placeholder_document", Res.drawable.img_empty_state_placeholder_document)
  map.put("img_empty_state_placeholder_notifications", Res.drawable.img_empty_state_placeholder_notifications)
  map.put("img_empty_state_placeholder_thumb_up", Res.drawable.img_empty_state_placeholder_thumb_up)
  map.put("img_error_state_placeholder", Res.drawable.img_error_state_placeholder)
}

/**
 * The five variants differ only in `DensityQualifier`, from MDPI to XXXHDPI, so the loader can
 * pick the PNG that fits the screen density. The `-1, -1` offset and size mean the whole file is
 * read rather than a byte range.
 */
val Res.drawable.app_logo_dark: DrawableResource by lazy {
      DrawableResource("drawable:app_logo_dark", setOf(
    ResourceItem(setOf(DensityQualifier.HDPI), "${MD}drawable-hdpi/app_logo_dark.png", -1, -1),
    ResourceItem(setOf(DensityQualifier.MDPI), "${MD}drawable-mdpi/app_logo_dark.png", -1, -1),
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/app_logo_dark.png", -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "${MD}drawable-xxhdpi/app_logo_dark.png", -1, -1),
    ResourceItem(setOf(DensityQualifier.XXXHDPI), "${MD}drawable-xxxhdpi/app_logo_dark.png", -1, -1),
)
      )
    }

val Res.drawable.app_logo_light: DrawableResource by lazy {
      DrawableResource("drawable:app_logo_light", setOf(
    ResourceItem(setOf(DensityQualifier.HDPI), "${MD}drawable-hdpi/app_logo_light.png", -1, -1),
    ResourceItem(setOf(DensityQualifier.MDPI), "${MD}drawable-mdpi/app_logo_light.png", -1, -1),
    ResourceItem(setOf(DensityQualifier.XHDPI), "${MD}drawable-xhdpi/app_logo_light.png", -1, -1),
    ResourceItem(setOf(DensityQualifier.XXHDPI), "${MD}drawable-xxhdpi/app_logo_light.png", -1, -1),
    ResourceItem(setOf(DensityQualifier.XXXHDPI), "${MD}drawable-xxxhdpi/app_logo_light.png", -1, -1),
)
      )
    }

/**
 * An empty qualifier set means this single XML item applies to any configuration, so no density
 * choice is made.
 */
val Res.drawable.img_empty_state_placeholder_calendar: DrawableResource by lazy {
      DrawableResource("drawable:img_empty_state_placeholder_calendar", setOf(
    ResourceItem(setOf(), "${MD}drawable/img_empty_state_placeholder_calendar.xml", -1, -1),
)
      )
    }

val Res.drawable.img_empty_state_placeholder_cards: DrawableResource by lazy {
      DrawableResource("drawable:img_empty_state_placeholder_cards", setOf(
    ResourceItem(setOf(), "${MD}drawable/img_empty_state_placeholder_cards.xml", -1, -1),
)
      )
    }

val Res.drawable.img_empty_state_placeholder_document: DrawableResource by lazy {
      DrawableResource("drawable:img_empty_state_placeholder_document", setOf(
    ResourceItem(setOf(), "${MD}drawable/img_empty_state_placeholder_document.xml", -1, -1),
)
      )
    }

val Res.drawable.img_empty_state_placeholder_notifications: DrawableResource by lazy {
      DrawableResource("drawable:img_empty_state_placeholder_notifications", setOf(
    ResourceItem(setOf(), "${MD}drawable/img_empty_state_placeholder_notifications.xml", -1, -1),
)
      )
    }

val Res.drawable.img_empty_state_placeholder_thumb_up: DrawableResource by lazy {
      DrawableResource("drawable:img_empty_state_placeholder_thumb_up", setOf(
    ResourceItem(setOf(), "${MD}drawable/img_empty_state_placeholder_thumb_up.xml", -1, -1),
)
      )
    }

val Res.drawable.img_error_state_placeholder: DrawableResource by lazy {
      DrawableResource("drawable:img_error_state_placeholder", setOf(
    ResourceItem(setOf(), "${MD}drawable/img_error_state_placeholder.xml", -1, -1),
)
      )
    }
