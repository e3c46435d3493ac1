/*
 * Returns the key for the item at index; an out-of-range index throws.
 */
package ru.jalsadex.campus.screen.studentInfo

import ru.jalsadex.campus.data.model.StudentInfo

private fun recordBookItemKey(
    items: List<StudentInfo.RecordBook>,
    key: (StudentInfo.RecordBook) -> Any,
    index: Int,
): Any {
    return key(items[index])
}
