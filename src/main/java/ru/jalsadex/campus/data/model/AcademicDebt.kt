/*
 * Holds one graded discipline record, decoded with kotlinx.serialization, where @SerialName maps
 * snake_case JSON keys to camelCase properties and the nested id/name types decode JSON objects.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property is nullable or has a default, so decoding fails when any key is missing or null.
 */
@Serializable
data class AcademicDebt(
    @SerialName("academic_plan")
    val academicPlan: String,
    val semester: Int,
    @SerialName("study_load_type")
    val studyLoadType: StudyLoadType,
    val discipline: Discipline,
    @SerialName("academic_plan_type_record")
    val academicPlanTypeRecord: String,
    @SerialName("student_record_book")
    val studentRecordBook: String,
    val grade: String,
    @SerialName("grade_short_name")
    val gradeShortName: String,
    val mark: Int,
    @SerialName("education_form")
    val educationForm: EducationForm,
    val faculty: Faculty,
    @SerialName("academic_year")
    val academicYear: Int,
    val cohort: String,
    @SerialName("tuition_fee")
    val tuitionFee: TuitionFee,
    @SerialName("document_source")
    val documentSource: String
) {
    /**
     * Decoded from the JSON object under study_load_type.
     */
    @Serializable
    data class StudyLoadType(
        val id: String,
        val name: String
    )

    /**
     * Same shape as StudyLoadType but a distinct type, so the two fields cannot be swapped.
     */
    @Serializable
    data class TuitionFee(
        val id: String,
        val name: String
    )
}
