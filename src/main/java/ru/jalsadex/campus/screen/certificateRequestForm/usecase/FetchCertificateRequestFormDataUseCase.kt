/*
 * Builds the certificate request form data for one certificate type as a Result. It reads the
 * stored user IDs and fetches student info and the certificate structure in parallel. It then
 * picks the stored record book from the student info and gives each field a fresh FieldState.
 */
package ru.jalsadex.campus.screen.certificateRequestForm.usecase

import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.screen.certificateRequestForm.CertificateRequestFormData
import ru.jalsadex.campus.screen.certificateRequestForm.FieldState

@Inject
class FetchCertificateRequestFormDataUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {
    suspend operator fun invoke(certificateTypeId: String): Result<CertificateRequestFormData> = try {
        // A missing stored ID throws IllegalStateException here, so the call fails before any
        // request is sent.
        val personId = checkNotNull(userDataStore.personId)
        val userId = checkNotNull(userDataStore.userId)
        val recordBookId = checkNotNull(userDataStore.recordBookId)

        Result.success(coroutineScope {
            // Both requests start before either is awaited, so they overlap; if one throws, the
            // scope cancels the other.
            val studentInfoDeferred = async { universityApi.getStudentInfo(personId, userId) }
            val certificateStructureDeferred = async { universityApi.getCertificateStructure(certificateTypeId) }

            val studentInfo = studentInfoDeferred.await()
            val certificateStructure = certificateStructureDeferred.await()
            // If no record book has the stored ID, the call fails even when other record books are
            // present.
            val selectedRecordBook = studentInfo.recordBooks.find { it.id == recordBookId }
                ?: throw IllegalStateException("The user's record book (ID: $recordBookId) could not be found.")

            // Fields are keyed by name, so a repeated name keeps only its last FieldState.
            CertificateRequestFormData(
                recordBook = selectedRecordBook,
                studentInfo = studentInfo,
                certificateStructure = certificateStructure,
                fieldStates = certificateStructure.fields.associate { field ->
                    field.name to FieldState()
                }
            )
        })
    } catch (e: CancellationException) {
        // Cancellation is propagated rather than wrapped into a failed result
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
