/*
 * Serializable description of an academic program: its specialty, specialty code, optional
 * specialization and education cost.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Code and cost are read from snake_case keys, and specialization may be null.
 */
@Serializable
data class AcademicProgram(
	val specialty: Specialty,
	@SerialName("specialty_code") val specialtyCode: String,
	val specialization: Specialization?,
	@SerialName("education_cost") val educationCost: Float
) {
	@Serializable
	data class Specialty(
		val id: String,
		val name: String
	)

	@Serializable
	data class Specialization(
		val id: String,
		val name: String
	)
}
