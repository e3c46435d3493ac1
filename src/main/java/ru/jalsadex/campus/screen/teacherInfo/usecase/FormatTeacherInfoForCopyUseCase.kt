/*
 * Turns loaded teacher info into plain text for copying, one field per line, skipping null
 * optional fields.
 */
package ru.jalsadex.campus.screen.teacherInfo.usecase

import kotlinx.datetime.format
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.screen.teacherInfo.TeacherInfoData
import ru.jalsadex.campus.util.DateTimeFormat

@Inject
class FormatTeacherInfoForCopyUseCase {

    operator fun invoke(teacherInfo: TeacherInfoData): String {
        return buildString {
            // With only fullName set, the result is the name plus one newline.
            teacherInfo.info.position?.let { append(it); appendLine() }
            append(teacherInfo.info.fullName); appendLine()
            teacherInfo.info.department?.let { append(it); appendLine() }
            teacherInfo.info.faculty?.let { append("Факультет: $it"); appendLine() }
            // The contract end date, when present, is the last line and gets no trailing newline.
            teacherInfo.info.employmentContractEndDate?.let {
                append("Дата окончания контракта: ${it.format(DateTimeFormat.ddMMyyyy)}")
            }
        }
    }
}
