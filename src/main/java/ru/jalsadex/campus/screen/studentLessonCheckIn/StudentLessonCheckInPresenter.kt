/*
 * Runs a lesson check-in flow. On first composition it asks whether the user is on university
 * territory and opens the QR scanner only when that check returns true. It then parses the scanned
 * URL into a session id and a token and submits attendance. Every screen flag lives in retained
 * Compose state, so the flags survive configuration changes, and each UI event either changes
 * those flags or launches work in the composition's coroutine scope. The initial effect and the
 * retry event share the same location check through callbacks that write those flags.
 */
package ru.jalsadex.campus.screen.studentLessonCheckIn

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue

import co.touchlab.kermit.Logger

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter

import kotlinx.coroutines.launch

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.screen.studentLessonCheckIn.event.LessonCheckedInEvents
import ru.jalsadex.campus.screen.studentLessonCheckIn.usecase.IsUserOnUniversityTerritoryUseCase
import ru.jalsadex.campus.screen.studentLessonCheckIn.usecase.SubmitAttendanceStatusUseCase

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * The navigator is assisted and supplied per screen instance, while both use cases come from the
 * AppScope graph.
 */
@CircuitInject(StudentLessonCheckInScreen::class, AppScope::class)
@Inject
class StudentLessonCheckInPresenter(
    @Assisted private val navigator: Navigator,
    private val isUserOnUniversityTerritory: IsUserOnUniversityTerritoryUseCase,
    private val submitAttendanceStatus: SubmitAttendanceStatusUseCase,
) : Presenter<StudentLessonCheckInScreen.State> {

    private val logger = Logger.withTag("StudentLessonCheckInPresenter")

    @Composable
    override fun present(): StudentLessonCheckInScreen.State {
        var isLocationChecking by rememberRetained { mutableStateOf(true) }
        // Null means no result yet, while false covers both an off-territory answer and a failed
        // check.
        var isLocationCheckPassed by rememberRetained { mutableStateOf<Boolean?>(null) }
        // This one field carries location errors as well as QR-format and submission errors, and
        // the state exposes it as error.
        var checkLocationError by rememberRetained { mutableStateOf<String?>(null) }
        var isQrScannerOpen by rememberRetained { mutableStateOf(false) }
        var isSubmittingAttendance by rememberRetained { mutableStateOf(false) }
        var isCheckInComplete by rememberRetained { mutableStateOf(false) }
        // Set by the first QrCodeScanned event so later scans are ignored until RetryQrScan clears
        // it.
        var hasScannedOnce by rememberRetained { mutableStateOf(false) }

        // Jobs launched here are cancelled when present leaves the composition.
        val scope = rememberCoroutineScope()

        // Retained state survives re-entry into composition but this effect does not, so the
        // location check runs again whenever the presenter re-enters composition.
        LaunchedEffect(Unit) {
            checkLocation(
                onChecking = { isLocationChecking = it },
                onError = { checkLocationError = it },
                onPassed = { isLocationCheckPassed = it },
                onQrScannerOpen = { isQrScannerOpen = it },
            )
        }

        return StudentLessonCheckInScreen.State(
            isLocationChecking = isLocationChecking,
            isLocationCheckPassed = isLocationCheckPassed,
            error = checkLocationError,
            isQrScannerOpen = isQrScannerOpen,
            isSubmittingAttendance = isSubmittingAttendance,
            isCheckInComplete = isCheckInComplete,
            hasScannedOnce = hasScannedOnce,
        ) { event ->
            when (event) {
                StudentLessonCheckInScreen.Event.BackClicked -> {
                    navigator.pop()
                }

                StudentLessonCheckInScreen.Event.RetryLocationCheck -> {
                    scope.launch {
                        checkLocation(
                            onChecking = { isLocationChecking = it },
                            onError = { checkLocationError = it },
                            onPassed = { isLocationCheckPassed = it },
                            onQrScannerOpen = { isQrScannerOpen = it },
                        )
                    }
                }

                StudentLessonCheckInScreen.Event.StartQrScanner -> {
                    isQrScannerOpen = true
                }

                StudentLessonCheckInScreen.Event.CloseQrScanner -> {
                    isQrScannerOpen = false
                }

                is StudentLessonCheckInScreen.Event.QrCodeScanned -> {
                    // The return leaves only the event lambda, so duplicate scans change no state.
                    if (hasScannedOnce) return@State

                    hasScannedOnce = true
                    isQrScannerOpen = false

                    scope.launch {
                        isSubmittingAttendance = true
                        // Clears any earlier message so a stale error is not shown while
                        // submitting.
                        checkLocationError = null

                        // The pattern is matched with find, so text around the URL is tolerated.
                        // Content ending in "attendance/abc/xyz" yields a session id of "abc" and
                        // a token of "xyz", because each group stops at the next slash.
                        val regex = Regex("https://campus\\.example/univerprof/hs/campus/attendance/([^/]+)/([^/]+)")
                        val matchResult = regex.find(event.qrContent)

                        if (matchResult == null) {
                            checkLocationError = "Invalid QR code format"
                            isSubmittingAttendance = false
                            return@launch
                        }

                        val sessionId = matchResult.groupValues[1]
                        val attendanceToken = matchResult.groupValues[2]

                        // The token is passed first and the session id second.
                        submitAttendanceStatus(attendanceToken, sessionId)
                            .onSuccess {
                                isCheckInComplete = true
                                logger.d { "Lesson check-in successful, emitting refresh event" }
                                // Emitted only after a successful submission, so listeners refresh
                                // only when attendance was actually recorded.
                                LessonCheckedInEvents.emit()
                            }
                            .onFailure { error ->
                                logger.w(error) { "Failed to submit attendance" }
                                checkLocationError = error.message ?: "Failed to submit attendance"
                            }

                        // Runs after either branch so the submitting spinner always clears.
                        isSubmittingAttendance = false
                    }
                }

                StudentLessonCheckInScreen.Event.DismissSuccessDialog -> {
                    navigator.pop()
                }

                // Skips the location check and reopens the scanner directly, relying on the
                // earlier pass.
                StudentLessonCheckInScreen.Event.RetryQrScan -> {
                    hasScannedOnce = false
                    checkLocationError = null
                    isQrScannerOpen = true
                }
            }
        }
    }

    private suspend fun checkLocation(
        onChecking: (Boolean) -> Unit,
        onError: (String?) -> Unit,
        onPassed: (Boolean?) -> Unit,
        onQrScannerOpen: (Boolean) -> Unit,
    ) {
        // Resets the spinner and the error before the call so a retry starts from a clean state.
        onChecking(true)
        onError(null)
        isUserOnUniversityTerritory()
            .onSuccess { isOnTerritory ->
                onPassed(isOnTerritory)
                // When the user is off territory the scanner stays closed, and only
                // RetryLocationCheck can reopen the flow.
                if (isOnTerritory) {
                    onQrScannerOpen(true)
                }
            }
            .onFailure { error ->
                logger.w(error) { "Error checking user location" }
                onError(error.message ?: "Failed to check location")
                // A failed check is reported as not passed rather than left null.
                onPassed(false)
            }
        // Reached after either branch, so the checking flag always ends false.
        onChecking(false)
    }
}
