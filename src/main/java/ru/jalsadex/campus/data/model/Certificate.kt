package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer as LocalDateSerializer
import kotlinx.serialization.Serializable

/**
 * Заявка на справку.
 */
@Serializable
data class Certificate(
    val id: String,
    val name: String,
    val type: String,
    val status: String,
    val comment: String,
    val office: String?,
    @Serializable(with = LocalDateSerializer::class)
    val ordered: LocalDate,
    val ready: String,
)
