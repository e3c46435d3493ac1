package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The students listed in an attendance document; uid is the document's check-in token.
 */
@Serializable
data class StudentsOnPayroll(
    val uid: String,
    val students: List<Student>,
) {
    /**
     * The wire names differ from the property names. Located_territory keeps its capital L, and
     * the SerialName has to match it exactly.
     */
    @Serializable
    data class Student(
        val id: String,
        @SerialName("credit_book_number") val recordBookId: String,
        @SerialName("Located_territory") val locatedTerritory: Boolean,
        @SerialName("name") val fullName: String,
        val visited: Boolean,
    )
}
