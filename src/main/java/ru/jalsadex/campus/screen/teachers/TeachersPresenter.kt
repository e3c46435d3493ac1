package ru.jalsadex.campus.screen.teachers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import co.touchlab.kermit.Logger
import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.model.Teacher
import ru.jalsadex.campus.screen.teacherMessageForm.TeacherMessageFormScreen
import ru.jalsadex.campus.screen.teachers.usecase.FetchTeacherLocationInfoUseCase
import ru.jalsadex.campus.screen.teachers.usecase.FetchTeachersUseCase
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiMessageManager
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

@Inject
@CircuitInject(screen = TeachersScreen::class, scope = AppScope::class)
class TeachersPresenter(
    @Assisted private val screen: TeachersScreen,
    @Assisted private val navigator: Navigator,
    private val fetchTeachers: FetchTeachersUseCase,
    private val fetchTeacherLocationInfo: FetchTeacherLocationInfoUseCase,
) : Presenter<TeachersScreen.State> {
    private val logger = Logger.withTag("TeachersPresenter")

    @Composable
    override fun present(): TeachersScreen.State {
        var isLoading by rememberRetained { mutableStateOf(value = false) }
        var error by rememberRetained { mutableStateOf<String?>(value = null) }
        var teachers by rememberRetained { mutableStateOf<List<Teacher>?>(value = null) }
        var teacherLocationInfo by rememberRetained { mutableStateOf<TeachersScreen.TeacherLocationInfo?>(value = null) }
        val messageManager = rememberRetained { UiMessageManager() }
        val message by messageManager.currentMessage.collectAsState()

        var loadAttemptCount by remember { mutableIntStateOf(value = 0) }
        val scope = rememberCoroutineScope()
        LaunchedEffect(loadAttemptCount) {
            // A loaded list is kept, so a retry after success fetches nothing.
            if (teachers != null) return@LaunchedEffect

            isLoading = true
            error = null

            scope.launch {
                try {
                    teachers = fetchTeachers(options = screen.options)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    logger.w(throwable = e) { "Failed to load teachers" }
                    error = e.message ?: "Failed to load teachers"
                }
                isLoading = false
            }
        }

        return TeachersScreen.State(
            isLoading = isLoading,
            error = error,
            teachers = teachers,
            teacherLocationInfo = teacherLocationInfo,
            message = message,
        ) { event ->
            when (event) {
                TeachersScreen.Event.BackClicked -> navigator.pop()

                TeachersScreen.Event.RetryLoadClicked -> loadAttemptCount++

                // A failed lookup leaves the list as it is and shows a message instead.
                is TeachersScreen.Event.ShowLocationClicked -> scope.launch {
                    try {
                        teacherLocationInfo = fetchTeacherLocationInfo(event.teacher)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Throwable) {
                        logger.w(throwable = e) { "Failed to load teacher location" }
                        messageManager.emitMessage(UiMessage.fromThrowable(e))
                    }
                }

                is TeachersScreen.Event.SendMessageClicked ->
                    navigator.goTo(TeacherMessageFormScreen(event.teacher.person.id))

                TeachersScreen.Event.TeacherLocationInfoShown -> teacherLocationInfo = null

                is TeachersScreen.Event.MessageShown -> messageManager.clearMessage(event.messageId)
            }
        }
    }
}
