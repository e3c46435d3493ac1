/*
 * Defines the profile screen key together with the state its UI receives, the events the UI can
 * send back and the tabs the UI may show. The presenter picks a subset of Tab values and pairs it
 * with an event callback. Each tab carries the nested screen it opens, a title resource and an
 * icon.
 */
package ru.jalsadex.campus.screen.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Assessment
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.Schedule
import androidx.compose.material.icons.outlined.Today
import androidx.compose.ui.graphics.vector.ImageVector
import com.slack.circuit.foundation.NavEvent
import com.slack.circuit.runtime.CircuitUiEvent
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize
import org.jetbrains.compose.resources.StringResource
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.academic_performance
import ru.jalsadex.campus.resources.schedule
import ru.jalsadex.campus.resources.student_debts
import ru.jalsadex.campus.resources.user_info
import ru.jalsadex.campus.screen.academicPerformance.AcademicPerformanceScreen
import ru.jalsadex.campus.screen.schedule.ScheduleScreen
import ru.jalsadex.campus.screen.studentDebts.StudentDebtsScreen
import ru.jalsadex.campus.screen.studentInfo.StudentInfoScreen
import ru.jalsadex.campus.screen.teacherInfo.TeacherInfoScreen

/**
 * Parcelize makes the screen object Parcelable, so it can be written to a Parcel.
 */
@Parcelize
data object ProfileScreen : Screen {
    data class State(
        val tabs: List<Tab>,
        val onEvent: (Event) -> Unit,
    ) :
        CircuitUiState

    sealed interface Event : CircuitUiEvent {
        data object OpenDrawerClicked : Event

        data object SettingsClicked : Event

        /**
         * Wraps a navigation event raised inside a nested tab, so that the profile presenter's
         * navigator handles it.
         */
        data class NestedNavigation(val navEvent: NavEvent) : Event
    }

    enum class Tab(val screen: Screen, val title: StringResource, val icon: ImageVector) {
        Schedule(ScheduleScreen, Res.string.schedule, Icons.Outlined.Today),
        /**
         * TeacherInfo and StudentInfo share the same title and icon. The presenter never lists
         * both, because it chooses tabs by person type.
         */
        TeacherInfo(TeacherInfoScreen, Res.string.user_info, Icons.Outlined.Person),
        StudentInfo(StudentInfoScreen, Res.string.user_info, Icons.Outlined.Person),
        AcademicPerformance(
            AcademicPerformanceScreen,
            Res.string.academic_performance,
            Icons.Outlined.Assessment,
        ),
        StudentDebts(StudentDebtsScreen, Res.string.student_debts, Icons.Outlined.Schedule),
    }
}
