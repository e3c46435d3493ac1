/*
 * Converts ARGB colour ints to and from JSON strings of the form #RRGGBB, dropping alpha when
 * writing and forcing it opaque when reading.
 */
package ru.jalsadex.campus.util

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Сериализация цвета в JSON как строка `#RRGGBB`; при чтении альфа-канал всегда непрозрачный.
 */
object ColorIntHexSerializer : KSerializer<Int> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ColorIntHex", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Int) {
        // Keeps the low 24 bits, and padding keeps leading zeros, e.g. 0xFF0000FF is written as
        // #0000ff.
        val rgb = value and 0x00_FF_FF_FF
        val hex = rgb.toString(16).padStart(6, '0')
        encoder.encodeString("#$hex")
    }

    override fun deserialize(decoder: Decoder): Int {
        val raw = decoder.decodeString().trim()
        val s = raw.removePrefix("#")
        // Spaces are trimmed and the # is optional, but exactly six digits are required, so #fff
        // is rejected.
        if (s.length != 6) {
            throw SerializationException("Expected #RRGGBB color, got '$raw'")
        }
        val parsed = try {
            s.toInt(16)
        } catch (e: NumberFormatException) {
            throw SerializationException("Invalid hex color '$raw'", e)
        }
        // Forces alpha to FF, so "#123456" yields 0xFF123456 as a signed Int.
        return 0xFF000000.toInt() or parsed
    }
}
