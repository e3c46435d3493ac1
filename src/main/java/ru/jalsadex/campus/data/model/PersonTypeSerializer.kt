/*
 * Converts PersonType to and from a bare integer: serialize writes the entry's value, and
 * deserialize searches the entries for one whose value matches.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PersonTypeSerializer : KSerializer<PersonType> {
    /**
     * Declared as INT so that formats write a plain number; for example, TEACHER becomes 2.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("PersonType", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: PersonType) {
        encoder.encodeInt(value.value)
    }

    override fun deserialize(decoder: Decoder): PersonType {
        val intValue = decoder.decodeInt()
        // An unmatched number such as 3 fails with SerializationException instead of yielding
        // null.
        return PersonType.entries.firstOrNull { it.value == intValue }
            ?: throw SerializationException("Unknown PersonType value: $intValue")
    }
}
