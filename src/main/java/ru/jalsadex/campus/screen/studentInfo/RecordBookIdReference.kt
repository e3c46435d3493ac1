/*
 * Holds a function reference that maps a record book to its id.
 */
package ru.jalsadex.campus.screen.studentInfo

import ru.jalsadex.campus.data.model.StudentInfo

private val recordBookIdReference:
    (StudentInfo.RecordBook) -> String = StudentInfo.RecordBook::id
