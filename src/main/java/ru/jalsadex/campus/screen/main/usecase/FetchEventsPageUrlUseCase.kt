/*
 * Fetches the events page URL from the university API's events menu.
 */
package ru.jalsadex.campus.screen.main.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi

@Inject
class FetchEventsPageUrlUseCase(
    private val universityApi: UniversityApi
) {
    /**
     * Only the first entry's link is used; an empty menu makes first() throw.
     */
    suspend operator fun invoke(): String = universityApi.getEventsMenu().first().link
}
