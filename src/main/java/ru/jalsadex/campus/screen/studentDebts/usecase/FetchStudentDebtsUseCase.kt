/*
 * Fetches academic, financial and library debts concurrently and merges them into one
 * StudentDebtsModel; all three run inside one coroutineScope, so invoke returns only after each
 * finishes.
 */
package ru.jalsadex.campus.screen.studentDebts.usecase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import me.tatarka.inject.annotations.Inject

@Inject
class FetchStudentDebtsUseCase(
    private val fetchAcademicDebts: FetchAcademicDebtsUseCase,
    private val fetchFinancialDebt: FetchFinancialDebtUseCase,
    private val fetchLibraryDebts: FetchLibraryDebtsUseCase,
) {
    suspend operator fun invoke(): StudentDebtsModel = coroutineScope {
        // A failure in any fetch cancels its siblings and is rethrown from invoke.
        val academicDebtsDeferred = async { fetchAcademicDebts() }
        val financialDebtDeferred = async { fetchFinancialDebt() }
        val libraryDebtsDeferred = async { fetchLibraryDebts() }

        StudentDebtsModel(
            academicDebts = academicDebtsDeferred.await(),
            financialDebt = financialDebtDeferred.await(),
            libraryDebts = libraryDebtsDeferred.await(),
        )
    }
}
