/*
 * Renders one student row of a grade sheet list, picked by index, and shows it as open only while
 * the sheet is not closed.
 */
package ru.jalsadex.campus.screen.gradeSheet

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import ru.jalsadex.campus.data.model.GradeSheet

internal class GradeSheetStudentItemContent(
    private val items: List<GradeSheet.Student>,
    private val gradeSheet: GradeSheet,
    private val onStudentGradeClick: (GradeSheet.Student) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val student = items[index]
        val isOpen = !gradeSheet.isClosed
        // Keyed on the callback and the student, so recomposition reuses the same click action
        // until either of them changes.
        val onClick = remember(onStudentGradeClick, student) {
            studentGradeClickAction(onStudentGradeClick, student)
        }
        StudentGradeItem(
            student = student,
            isOpen = isOpen,
            onClick = onClick,
        )
    }
}
