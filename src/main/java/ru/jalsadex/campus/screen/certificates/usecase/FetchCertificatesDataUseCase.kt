/*
 * Reads the stored person, user and record book ids, runs both API requests concurrently and
 * returns their combined lists, or any error, as a Result, while still rethrowing cancellation.
 */
package ru.jalsadex.campus.screen.certificates.usecase

import java.util.concurrent.CancellationException

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class FetchCertificatesDataUseCase(
    val universityApi: UniversityApi,
    private val userDataStore: UserDataStore
) {
    suspend operator fun invoke(): Result<CertificatesData> {
        return try {
            // A null id makes checkNotNull throw IllegalStateException, which becomes a failure
            // before any request starts.
            val pid = checkNotNull(userDataStore.personId)
            val uid = checkNotNull(userDataStore.userId)
            val rbid = checkNotNull(userDataStore.recordBookId)

            // If either request throws, coroutineScope cancels the other and rethrows, so success
            // always carries both lists.
            Result.success(coroutineScope {
                val certificatesDeferred = async {
                    universityApi.getCertificates(pid, rbid)
                }

                val certificateTypesDeferred = async {
                    universityApi.getCertificateTypes(uid, rbid)
                }

                CertificatesData(
                    certificates = certificatesDeferred.await(),
                    certificateTypes = certificateTypesDeferred.await(),
                )
            })
        } catch (ce: CancellationException) {
            // Rethrown so that the Throwable catch below cannot turn coroutine cancellation into a
            // failure Result.
            throw ce
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
