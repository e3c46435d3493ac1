/*
 * Debt sum with its status date, decoded from an ISO date string under status_date.
 */
package ru.jalsadex.campus.data.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FinancialDebt(val sum: Double, @SerialName("status_date") val statusDate: LocalDate)
