/*
 * Maps LocalDate to a day-first date-time string and back, so date-only fields round-trip through
 * a wire format that always carries a time.
 */
package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.atTime
import kotlinx.datetime.format
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.byUnicodePattern
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object GradeSheetLocalDateSerializer : KSerializer<LocalDate> {
    private val format = LocalDateTime.Format {
        byUnicodePattern("dd.MM.yyyy HH:mm:ss")
    }

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("GradeSheetLocalDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDate) {
        // Writes midnight as the time, so every date is emitted ending in 00:00:00.
        encoder.encodeString(value.atTime(0, 0).format(format))
    }

    override fun deserialize(decoder: Decoder): LocalDate {
        // The parsed time is discarded, and text that does not match the pattern makes parse
        // throw.
        return LocalDateTime.parse(decoder.decodeString(), format).date
    }
}
