/*
 * Acts as a Ktor content converter that writes values as JSON text and reads bodies with
 * kotlinx.serialization, stripping a leading UTF-8 byte order mark first. When writing, it takes
 * the serializer from the declared type and falls back to the runtime value. When reading, it
 * loads the whole channel into memory as text, drops the mark and decodes.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class, io.ktor.utils.io.InternalAPI::class)

package ru.jalsadex.campus.util

import io.ktor.http.ContentType
import io.ktor.http.withCharsetIfNeeded
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import io.ktor.serialization.ContentConverter
import io.ktor.serialization.JsonConvertException
import io.ktor.serialization.kotlinx.guessSerializer
import io.ktor.serialization.kotlinx.serializerForTypeInfo
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.core.readText
import java.nio.charset.Charset
import kotlinx.io.Source
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Удаляет UTF-8 BOM перед разбором JSON.
 */
class BomAwareJsonConverter(
    private val format: Json = Json {
        /**
         * Unknown keys are skipped instead of failing the decode, unless another Json instance is
         * passed in.
         */
        ignoreUnknownKeys = true
    },
) : ContentConverter {

    override suspend fun serialize(
        contentType: ContentType,
        charset: Charset,
        typeInfo: TypeInfo,
        value: Any?,
    ): OutgoingContent? {
        // If the module has no serializer for the declared type info, one is guessed from the
        // value itself.
        val serializer = try {
            format.serializersModule.serializerForTypeInfo(typeInfo) as KSerializer<Any?>
        } catch (e: SerializationException) {
            guessSerializer(value, format.serializersModule) as KSerializer<Any?>
        }
        val text = format.encodeToString(serializer, value)
        return TextContent(
            text = text,
            contentType = contentType.withCharsetIfNeeded(charset),
        )
    }

    override suspend fun deserialize(
        charset: Charset,
        typeInfo: TypeInfo,
        content: ByteReadChannel,
    ): Any? {
        val serializer = format.serializersModule.serializerForTypeInfo(typeInfo) as KSerializer<Any?>
        val source = content.readRemaining()
        // Failures while reading the text or decoding are rethrown as JsonConvertException with
        // the cause kept; a failed serializer lookup above is not wrapped.
        return try {
            format.decodeFromString(serializer, source.readTextSkipUtf8Bom())
        } catch (cause: Throwable) {
            throw JsonConvertException("Illegal input: ${cause.message}", cause)
        }
    }
}

private const val UTF8_BOM = "\uFEFF"

private fun Source.readTextSkipUtf8Bom(): String {
    return readText().removePrefix(UTF8_BOM)
}
