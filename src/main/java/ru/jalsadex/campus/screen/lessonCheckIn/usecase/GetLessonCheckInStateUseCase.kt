/*
 * Picks a lesson's check-in state by comparing the current time with two deadlines. Before
 * checkInExpiredDate it gives a QR link and countdown, before manualCheckInExpiredDate only a
 * manual countdown, and otherwise finished.
 */
package ru.jalsadex.campus.screen.lessonCheckIn.usecase

import kotlin.time.Clock
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

import ru.jalsadex.campus.data.model.Timetable
import ru.jalsadex.campus.screen.lessonCheckIn.LessonCheckInScreen

@OptIn(ExperimentalUuidApi::class)
object GetLessonCheckInStateUseCase {

    operator fun invoke(
        lesson: Timetable.Item,
        documentId: String
    ): LessonCheckInScreen.CheckInState {
        val now = Clock.System.now()

        return when {
            // The QR branch is tested first, so the manual deadline applies only after the QR
            // deadline has passed.
            now < lesson.checkInExpiredDate -> {
                val qrLink = buildString {
                    append("https://campus.example/univerprof/hs/campus/attendance/")
                    append("$documentId/")
                    // A new random UUID is added on every call, so repeated calls give different
                    // links for the same document.
                    append(Uuid.random())
                }
                // Example: 90 seconds before the deadline gives 90000.
                val remainingTime = (lesson.checkInExpiredDate - now).inWholeMilliseconds

                LessonCheckInScreen.CheckInState.CheckInAvailable(qrLink, remainingTime)
            }

            now < lesson.manualCheckInExpiredDate -> {
                val remainingTime = (lesson.manualCheckInExpiredDate - now).inWholeMilliseconds
                LessonCheckInScreen.CheckInState.OnlyManualCheckInAvailable(remainingTime)
            }

            else -> LessonCheckInScreen.CheckInState.CheckInFinished
        }
    }
}
