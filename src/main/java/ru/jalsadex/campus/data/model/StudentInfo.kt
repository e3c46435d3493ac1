/*
 * Models a student's profile decoded from JSON by kotlinx.serialization, where @SerialName maps
 * the snake_case keys to Kotlin property names. The top-level class holds personal details,
 * scores, rating place and a list of record books. Each record book nests its faculty, groups,
 * payment type, specialty and other study details.
 */
package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only city, email and inUniversityNow may be null. birthDate uses kotlinx-datetime's LocalDate
 * serializer, so the JSON holds an ISO date string such as 2001-05-14.
 */
@Serializable
data class StudentInfo(
    @SerialName("id") val id: String,
    @SerialName("birth_date") val birthDate: LocalDate,
    @SerialName("name") val firstName: String,
    @SerialName("surname") val lastName: String,
    @SerialName("middlename") val middleName: String,
    @SerialName("presentation") val fullName: String,
    @SerialName("score") val score: Float,
    @SerialName("average_score") val averageScore: Float,
    @SerialName("rating_place") val ratingPlace: Int,
    @SerialName("city") val city: String?,
    @SerialName("email") val email: String?,
    @SerialName("in_university_now") val inUniversityNow: Boolean?,
    @SerialName("student_record_books") val recordBooks: List<RecordBook>,
) {
    /**
     * One student can own several record books. Specialization is the only field here that may be
     * null.
     */
    @Serializable
    data class RecordBook(
        @SerialName("id") val id: String,
        @SerialName("name") val name: String,
        @SerialName("education_year") val educationYear: Int,
        @SerialName("faculty") val faculty: Faculty,
        @SerialName("groups") val groups: List<Group>,
        @SerialName("payment_type") val paymentType: PaymentType,
        @SerialName("specialty") val specialty: Specialty,
        @SerialName("specialization") val specialization: Specialization?,
        @SerialName("education_form") val educationForm: EducationForm,
        @SerialName("education_level") val educationLevel: EducationLevel,
    )
    
    /**
     * Pairs an identifier with a display name.
     */
    @Serializable
    data class PaymentType(
        @SerialName("id") val id: String,
        @SerialName("name") val name: String
    )

    @Serializable
    data class Specialty(
        @SerialName("id") val id: String,
        @SerialName("speciality_code") val code: String,
        @SerialName("name") val name: String
    )

    /**
     * Appears only through the nullable specialization field of RecordBook.
     */
    @Serializable
    data class Specialization(
        @SerialName("id") val id: String,
        @SerialName("name") val name: String
    )
}
