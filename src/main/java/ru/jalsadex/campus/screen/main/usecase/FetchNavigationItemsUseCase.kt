/*
 * Chooses which main-screen navigation items to show, and in what order, from the stored person
 * type.
 */
package ru.jalsadex.campus.screen.main.usecase

import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.screen.main.MainScreen

@Inject
class FetchNavigationItemsUseCase(
    private val userDataStore: UserDataStore
) {

    operator fun invoke(): List<MainScreen.NavigationItem> {
        // A missing person type throws IllegalStateException.
        val personType = userDataStore.personType ?: throw IllegalStateException("Required value was null.")
        // The when has no else branch, so a new PersonType value fails compilation until it gets
        // its own list.
        return when (personType) {
            // Students get eight items, including certificates, contracts, university info and the
            // applicant section.
            PersonType.STUDENT -> listOf(
                MainScreen.NavigationItem.PROFILE,
                MainScreen.NavigationItem.NOTIFICATIONS,
                MainScreen.NavigationItem.CERTIFICATES,
                MainScreen.NavigationItem.CONTRACTS,
                MainScreen.NavigationItem.EVENTS,
                MainScreen.NavigationItem.UNIVERSITY_INFO,
                MainScreen.NavigationItem.APPLICANT_SECTION,
                MainScreen.NavigationItem.CONTACTS
            )

            // Teachers get four of the student items, in the same relative order.
            PersonType.TEACHER -> listOf(
                MainScreen.NavigationItem.PROFILE,
                MainScreen.NavigationItem.NOTIFICATIONS,
                MainScreen.NavigationItem.EVENTS,
                MainScreen.NavigationItem.CONTACTS
            )
        }
    }
}
