/*
 * Serializable teacher record: full_name is required, while position, department, faculty and the
 * contract end date may each be null.
 */
package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeacherInfo(
    val position: String?,
    @SerialName("full_name") val fullName: String,
    val department: String?,
    val faculty: String?,
    @SerialName("employment_contract_end_date") val employmentContractEndDate: LocalDate?,
)
