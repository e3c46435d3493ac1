/*
 * Fetches the applicant menu from the university API and returns it sorted ascending by order,
 * keeping equal orders in API sequence; API failures propagate to the caller.
 */
package ru.jalsadex.campus.screen.applicantSection.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.NavigationMenuItem

@Inject
class FetchApplicantSectionMenuUseCase(
    private val universityApi: UniversityApi
) {
    suspend operator fun invoke(): List<NavigationMenuItem> {
        return universityApi.getApplicantMenu().sortedBy { it.order }
    }
}
