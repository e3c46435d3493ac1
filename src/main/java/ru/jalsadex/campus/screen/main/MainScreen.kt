/*
 * Describes the main screen for Circuit. It lists the fixed navigation entries with their target
 * screens, titles and icons, the state the presenter emits, and the events the UI sends back
 * through State.onEvent. MainFactory and MainPresenterFactory both match on the MainScreen object,
 * to render Main and to build MainPresenter.
 */
package ru.jalsadex.campus.screen.main

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.InsertDriveFile
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.AccountBalance
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.ContactPhone
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.Today
import androidx.compose.ui.graphics.vector.ImageVector
import com.slack.circuit.foundation.NavEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import org.jetbrains.compose.resources.StringResource
import ru.jalsadex.campus.data.model.MenuLink
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.applicant_section
import ru.jalsadex.campus.resources.certificates
import ru.jalsadex.campus.resources.contacts
import ru.jalsadex.campus.resources.contracts
import ru.jalsadex.campus.resources.events
import ru.jalsadex.campus.resources.notifications
import ru.jalsadex.campus.resources.profile
import ru.jalsadex.campus.resources.university_info
import ru.jalsadex.campus.screen.applicantSection.ApplicantSectionScreen
import ru.jalsadex.campus.screen.certificates.CertificatesScreen
import ru.jalsadex.campus.screen.contracts.ContractsScreen
import ru.jalsadex.campus.screen.notifications.NotificationsScreen
import ru.jalsadex.campus.screen.profile.ProfileScreen
import ru.jalsadex.campus.screen.universityInfo.UniversityInfoScreen

/**
 * Parcelize makes the screen Parcelable, so it can be stored in saved state.
 */
@Parcelize
data object MainScreen : Screen {
    /**
     * PROFILE, the first entry, is the starting and reset value in MainNavigationStateHolder. A
     * null screen means the entry has no screen of its own to show.
     */
    enum class NavigationItem(
        val screen: Screen?,
        val titleRes: StringResource,
        val icon: ImageVector
    ) {
        PROFILE(
            screen = ProfileScreen,
            titleRes = Res.string.profile,
            icon = Icons.Outlined.AccountCircle,
        ),
        NOTIFICATIONS(
            screen = NotificationsScreen,
            titleRes = Res.string.notifications,
            icon = Icons.Outlined.Notifications,
        ),
        /**
         * EVENTS and CONTACTS are the only two of the eight entries without a target screen.
         */
        EVENTS(
            screen = null,
            titleRes = Res.string.events,
            icon = Icons.Outlined.Today,
        ),
        UNIVERSITY_INFO(
            screen = UniversityInfoScreen,
            titleRes = Res.string.university_info,
            icon = Icons.Outlined.AccountBalance,
        ),
        CONTACTS(
            screen = null,
            titleRes = Res.string.contacts,
            icon = Icons.Outlined.ContactPhone,
        ),
        /**
         * ReceiptLong and InsertDriveFile are AutoMirrored icons, so they flip horizontally in
         * right-to-left layouts.
         */
        CERTIFICATES(
            screen = CertificatesScreen,
            titleRes = Res.string.certificates,
            icon = Icons.AutoMirrored.Outlined.ReceiptLong,
        ),
        CONTRACTS(
            screen = ContractsScreen,
            titleRes = Res.string.contracts,
            icon = Icons.AutoMirrored.Outlined.InsertDriveFile,
        ),
        APPLICANT_SECTION(
            screen = ApplicantSectionScreen,
            titleRes = Res.string.applicant_section,
            icon = Icons.Outlined.School,
        ),
    }

    /**
     * navigateError is a flag that the UI acknowledges with NavigateErrorShown. Because onEvent is
     * a lambda, two State values are equal only when they hold the same lambda instance. A new
     * lambda on each emission therefore makes the State unequal even when the other fields match.
     */
    data class State(
        val navigationItems: List<NavigationItem>,
        val selectedNavigationItem: NavigationItem,
        val links: List<MenuLink>,
        val navigateError: Boolean,
        val onEvent: (Event) -> Unit,
    ) : CircuitUiState

    /**
     * Every action the main UI reports to the presenter through State.onEvent.
     */
    sealed interface Event {
        /**
         * Carries the entry the user picked. It may be one whose screen is null.
         */
        data class NavigationItemSelected(
            val item: NavigationItem,
        ) : Event

        /**
         * Sent after the UI has shown the navigation error.
         */
        data object NavigateErrorShown : Event

        /**
         * Carries the MenuLink from State.links that was tapped.
         */
        data class LinkClicked(
            val link: MenuLink
        ) : Event

        /**
         * Carries no data. What signing out does is left to the presenter.
         */
        data object SignOutClicked : Event

        /**
         * Wraps a Circuit NavEvent, such as a goTo or pop raised by nested content, so the
         * presenter decides how it is carried out.
         */
        data class NestedNavigation(val navEvent: NavEvent) : Event
    }
}
