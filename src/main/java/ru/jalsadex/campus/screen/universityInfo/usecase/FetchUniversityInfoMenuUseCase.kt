/*
 * Loads the about-university menu from UniversityApi and returns it ordered for display.
 */
package ru.jalsadex.campus.screen.universityInfo.usecase

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.NavigationMenuItem

@Inject
class FetchUniversityInfoMenuUseCase(private val universityApi: UniversityApi) {

    suspend operator fun invoke(): List<NavigationMenuItem> {
        // sortedBy is stable, so items with equal order keep the order the API returned.
        return universityApi.getAboutUniversityMenu().sortedBy { it.order }
    }
}
