/*
 * Fetches one certificate's details by id through the university API and returns them directly, so
 * any thrown failure reaches the suspending caller.
 */
package ru.jalsadex.campus.screen.certificateRequestDetails.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.CertificateDetails

@Inject
class FetchCertificateDetailsUseCase(
    private val universityApi: UniversityApi,
) {
  suspend operator fun invoke(certificateId: String): CertificateDetails =
      universityApi.getCertificateDetails(certificateId)
}
