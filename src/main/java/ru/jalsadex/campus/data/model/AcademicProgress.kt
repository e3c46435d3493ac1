/*
 * Holds a semester's attestation results as serializable data; each entry pairs a discipline with
 * its control type, score, retake flag, teacher and date.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.Instant

/**
 * The attestations list is read from the JSON key attestation, singular.
 */
@Serializable
data class AcademicProgress(
    val semester: Int,
    @SerialName("attestation")
    val attestations: List<Attestation>,
) {
    @Serializable
    data class Attestation(
        val discipline: Discipline,
        @SerialName("type_control")
        val typeControl: String,
        val score: Int,
        @SerialName("score_short_name")
        val scoreShortName: String,
        val retake: Boolean,
        val teacher: Teacher,
        val date: Instant,
    )

    @Serializable
    data class Teacher(
        val id: String,
        val name: String,
    )
}
