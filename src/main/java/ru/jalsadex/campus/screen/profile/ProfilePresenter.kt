/*
 * Builds the profile state from the stored person type. The tab list is fixed when the presenter
 * is constructed, and present pairs it with one event handler that turns each profile event into a
 * navigator call. The navigator is supplied per screen at creation, while the user data store is
 * injected.
 */
package ru.jalsadex.campus.screen.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.foundation.onNavEvent
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.PersonType
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.screen.main.MainScreen
import ru.jalsadex.campus.screen.settings.SettingsScreen
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@Inject
@CircuitInject(ProfileScreen::class, AppScope::class)
class ProfilePresenter(
    @Assisted private val navigator: Navigator,
    userDataStore: UserDataStore,
) : Presenter<ProfileScreen.State> {
    /**
     * Construction throws IllegalStateException when the store holds no person type, so this
     * presenter can only be built after that value is set.
     */
    private val personType = checkNotNull(userDataStore.personType)

    val tabs =
        when (personType) {
            PersonType.STUDENT -> listOf(
                ProfileScreen.Tab.Schedule,
                ProfileScreen.Tab.StudentInfo,
                ProfileScreen.Tab.AcademicPerformance,
                ProfileScreen.Tab.StudentDebts,
            )

            PersonType.TEACHER -> listOf(
                ProfileScreen.Tab.Schedule,
                ProfileScreen.Tab.TeacherInfo,
            )
        }

    @Composable
    override fun present(): ProfileScreen.State {
        return ProfileScreen.State(
            tabs,
            remember(this) {
                { event: ProfileScreen.Event ->
                    when (event) {
                        ProfileScreen.Event.OpenDrawerClicked -> navigator.resetRoot(MainScreen)
                        ProfileScreen.Event.SettingsClicked -> navigator.goTo(SettingsScreen)
                        is ProfileScreen.Event.NestedNavigation -> navigator.onNavEvent(event.navEvent)
                    }
                }
            },
        )
    }
}
