package ru.jalsadex.campus.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

/**
 * [ColorIntHexSerializer] for an optional colour: JSON null stays null.
 */
object NullableColorIntHexSerializer : KSerializer<Int?> by ColorIntHexSerializer.nullable
