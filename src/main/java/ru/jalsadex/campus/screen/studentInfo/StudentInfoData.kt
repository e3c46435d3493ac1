/*
 * Bundles the student profile, rating and missed lessons with the chosen record book id, and
 * resolves that id against the profile's record books.
 */
package ru.jalsadex.campus.screen.studentInfo

import ru.jalsadex.campus.data.model.MissedLessons
import ru.jalsadex.campus.data.model.StudentInfo
import ru.jalsadex.campus.data.model.StudentRating

public data class StudentInfoData(
  public val info: StudentInfo,
  public val rating: StudentRating,
  public val missedLessons: MissedLessons,
  public val selectedRecordBookId: String,
) {
  /**
   * Throws NoSuchElementException if no record book has the selected id.
   */
  public val selectedRecordBook: StudentInfo.RecordBook
    get() = info.recordBooks.first { it.id == selectedRecordBookId }

  /**
   * Returns false on an empty list, because the selected id is non-null.
   */
  public fun isFirstRecordBookSelected(): Boolean =
      info.recordBooks.firstOrNull()?.id == selectedRecordBookId
}
