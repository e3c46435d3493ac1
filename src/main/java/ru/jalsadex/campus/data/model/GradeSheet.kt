/*
 * Describes a grade sheet as decoded from JSON by kotlinx.serialization, with @SerialName mapping
 * the JSON keys onto Kotlin names. The sheet holds a list of students, each with an optional
 * grade, and a legend that pairs each grade with a points range and a color.
 */
package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the properties has a default, so under the default Json configuration every key must be
 * present for decoding to succeed.
 */
@Serializable
data class GradeSheet(
    
    @SerialName("GUID")
    val guid: String,
    
    @SerialName("NameSheet")
    val name: String,
    
    @SerialName("group")
    val group: String,
    
    @SerialName("discipline")
    val subject: String,
    
    @SerialName("division")
    val division: String,
    
    @SerialName("ControlType")
    val assessmentType: String,
    
    @SerialName("semester")
    val semester: String,
    
    @SerialName("date")
    @Serializable(with = GradeSheetLocalDateSerializer::class)
    val assessmentDate: LocalDate,
    
    @SerialName("students")
    val students: List<Student>,
    
    @SerialName("legend")
    val gradeLegend: List<GradeLegendEntry>,
    
    @SerialName("is_close")
    val isClosed: Boolean,
) {
    
    companion object {
        const val GRADE_ABSENT = -1
    }
    
    /**
     * A null grade here comes from a JSON null under "Grade".
     */
    @Serializable
    data class Student(
        
        @SerialName("FIO")
        val fullName: String,
        
        @SerialName("GUID")
        val guid: String,
        
        @SerialName("Grade")
        val grade: Grade?,
    )
    
    /**
     * The name and color keys match the property names, so only "point" is renamed.
     */
    @Serializable
    data class Grade(
        val name: String,
        
        @SerialName("point")
        val value: Int,
        
        val color: Int,
    )
    
    @Serializable
    data class GradeLegendEntry(
        
        @SerialName("name")
        val gradeName: String,
        
        @SerialName("grade")
        val gradeGuid: String,
        
        @SerialName("points")
        val range: PointsRange,
        
        val color: Int,
    )
    
    /**
     * Bounds are decoded as given, with no check that min does not exceed max.
     */
    @Serializable
    data class PointsRange(
        
        @SerialName("minPoint")
        val min: Int,
        
        @SerialName("maxPoint")
        val max: Int,
    )
}
