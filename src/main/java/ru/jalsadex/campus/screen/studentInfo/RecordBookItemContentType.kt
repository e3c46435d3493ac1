/*
 * Returns the content type for the item at index; an out-of-range index throws.
 */
package ru.jalsadex.campus.screen.studentInfo

import ru.jalsadex.campus.data.model.StudentInfo

private fun recordBookItemContentType(
    items: List<StudentInfo.RecordBook>,
    contentType: (StudentInfo.RecordBook) -> Any?,
    index: Int,
): Any? {
    return contentType(items[index])
}
