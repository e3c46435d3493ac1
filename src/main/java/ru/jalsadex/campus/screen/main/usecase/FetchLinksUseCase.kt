/*
 * Loads the current user's menu links from the university API for the running platform, ordered by
 * each link's order value.
 */
package ru.jalsadex.campus.screen.main.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.Platform
import ru.jalsadex.campus.currentPlatform
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.MenuLink
import ru.jalsadex.campus.data.store.UserDataStore

@Inject
class FetchLinksUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore
) {

    suspend operator fun invoke(): List<MenuLink> {

        // Both stored IDs must be present; a missing one throws IllegalStateException before any
        // request is made.
        val personId = userDataStore.personId ?: throw IllegalStateException("Required value was null.")
        val userId = userDataStore.userId ?: throw IllegalStateException("Required value was null.")

        // Maps each platform to the lowercase string sent as the platform parameter.
        val platform = when (currentPlatform) {
            Platform.ANDROID -> "android"
            Platform.IOS -> "ios"
            Platform.DESKTOP -> "desktop"
        }

        // sortedBy is stable, so links with equal order keep the API's order.
        return universityApi.getMenuLinks(
            personId = personId,
            eosUserId = userId,
            platform = platform
        ).sortedBy { it.order }
    }
}
