/*
 * Loads the stored student's academic progress from the university API and groups attestations by
 * semester, with the newest semester first.
 */
package ru.jalsadex.campus.screen.academicPerformance.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.AcademicProgress
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class FetchAcademicProgressUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {

    suspend operator fun invoke(): Map<Int, List<AcademicProgress.Attestation>> {
        // Both IDs must already be stored, or checkNotNull throws IllegalStateException before any
        // network call.
        val personId = checkNotNull(userDataStore.personId)
        val recordBookId = checkNotNull(userDataStore.recordBookId)

        val progress = universityApi.getAcademicProgress(studentId = personId, recordBookId = recordBookId)

        // associate keeps insertion order, so semesters 1, 3, 2 become keys 3, 2, 1; a repeated
        // semester keeps only its last attestations.
        return progress
            .sortedByDescending { it.semester }
            .associate { it.semester to it.attestations }
    }
}
