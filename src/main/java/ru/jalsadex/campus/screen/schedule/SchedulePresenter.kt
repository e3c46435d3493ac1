package ru.jalsadex.campus.screen.schedule

import kotlin.time.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import ru.jalsadex.campus.data.model.Timetable

internal fun today() = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date

/**
 * A missing statement counts as "cannot check in": both null checks fail rather than defaulting to
 * true.
 */
internal fun Timetable.Item.canCheckIn(): Boolean {
  return this.statement?.visited == false &&
      (this.statement?.isCheckInPeriod == true)
}

/**
 * Rating needs a visit, no rating yet (rated == 0), an open rating window and one not yet expired;
 * a null statement fails every check.
 */
internal fun Timetable.Item.canBeRated(): Boolean {
  return this.statement?.visited == true &&
      this.statement?.rated == 0 &&
      (this.statement?.isRatePeriod == true) &&
      (this.statement?.ratePeriodExpired == false)
}

/**
 * Any positive rating counts as rated; zero or a missing statement does not.
 */
internal fun Timetable.Item.isRated(): Boolean = this.statement?.rated?.let { it > 0 } == true

/**
 * Without a statement the teacher may check in until the lesson ends; with one, until the manual
 * check-in deadline.
 */
internal fun Timetable.Item.canBeCheckedInByTeacher(): Boolean {
  val now = Clock.System.now()
  return statement == null && now < endDateTime ||
      statement != null && now < manualCheckInExpiredDate
}

/**
 * Statistics only exist once a statement exists and the lesson has ended.
 */
internal fun Timetable.Item.canViewStatistics(): Boolean {
  val now = Clock.System.now()
  return statement != null && now >= endDateTime
}
