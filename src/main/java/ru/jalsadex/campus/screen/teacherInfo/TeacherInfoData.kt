package ru.jalsadex.campus.screen.teacherInfo

import ru.jalsadex.campus.data.model.GradeSheet
import ru.jalsadex.campus.data.model.TeacherInfo

/**
 * Снимок данных об учебном профиле преподавателя.
 *
 * [info] — данные преподавателя.
 * [gradeSheets] — ведомости преподавателя.
 */
data class TeacherInfoData(
    val info: TeacherInfo,
    val gradeSheets: List<GradeSheet>,
)
