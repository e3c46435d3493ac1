/*
 * Turns loaded student data into multi-line text for copying, with name, course, group, faculty,
 * specialty and study form on separate lines.
 */
package ru.jalsadex.campus.screen.studentInfo.usecase

import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.screen.studentInfo.StudentInfoData

@Inject
class FormatStudentInfoForCopyUseCase {
    operator fun invoke(studentInfo: StudentInfoData): String {
        return buildString {
            appendLine(studentInfo.info.fullName)
            appendLine("${studentInfo.selectedRecordBook.educationYear} курс")
            // Only the first group is printed, and the line is omitted when there are none.
            studentInfo.selectedRecordBook.groups.firstOrNull()?.also {
                appendLine("Группа: ${it.name}")
            }
            appendLine("Факультет: ${studentInfo.selectedRecordBook.faculty.name}")
            appendLine("Направление: ${studentInfo.selectedRecordBook.specialty.name}")
            // Uses append so the text ends without a trailing newline.
            append("Форма обучения: ${studentInfo.selectedRecordBook.educationForm.name}")
        }
    }
}
