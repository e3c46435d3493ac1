/*
 * Bundles academic and library debt lists with one financial debt.
 */
package ru.jalsadex.campus.screen.studentDebts.usecase

import ru.jalsadex.campus.data.model.AcademicDebt
import ru.jalsadex.campus.data.model.FinancialDebt
import ru.jalsadex.campus.data.model.LibraryDebt

data class StudentDebtsModel(
    val academicDebts: List<AcademicDebt>,
    val libraryDebts: List<LibraryDebt>,
    val financialDebt: FinancialDebt,
) {
    /**
     * Empty only when both lists are empty and the financial sum is exactly 0.0.
     */
    fun isEmpty(): Boolean = academicDebts.isEmpty() && libraryDebts.isEmpty() && financialDebt.sum == 0.0
}
