/*
 * Binds one student to a click callback, producing a no-argument handler that passes that student
 * on.
 */
package ru.jalsadex.campus.screen.gradeSheet

import ru.jalsadex.campus.data.model.GradeSheet

internal fun studentGradeClickAction(
    onStudentGradeClick: (GradeSheet.Student) -> Unit,
    student: GradeSheet.Student,
): () -> Unit = { onStudentGradeClick(student) }
