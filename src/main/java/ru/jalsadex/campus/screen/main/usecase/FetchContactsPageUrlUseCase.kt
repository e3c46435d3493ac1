/*
 * Fetches the contacts page URL from the university API's contacts menu.
 */
package ru.jalsadex.campus.screen.main.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi

@Inject
class FetchContactsPageUrlUseCase(
    private val universityApi: UniversityApi
) {
    /**
     * An empty menu makes first() throw.
     */
    suspend operator fun invoke(): String = universityApi.getContactsMenu().first().link
}
