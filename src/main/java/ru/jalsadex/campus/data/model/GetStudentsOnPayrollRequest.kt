/*
 * Encodes a request body carrying one statement identifier under the "statement_id" key.
 */
package ru.jalsadex.campus.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetStudentsOnPayrollRequest(
    @SerialName("statement_id")
    val statementId: String
)
