/*
 * Declares one lazily built string resource handle per key for the common source set, and
 * registers each handle by its key in a map the caller supplies. Each extension property on
 * Res.string builds, on first read, a StringResource whose id is "string:" plus the key. Its
 * single ResourceItem has an empty qualifier set and points at a byte range of one shared values
 * file under the MD prefix. _collectCommonMainString0Resources reads every property in turn and
 * stores each one under its plain key, so calling it also runs every lazy initialiser. The offset
 * and size given to each item must match that entry's real position and length in the file.
 */
package ru.jalsadex.campus.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Every item's path is built by appending "values/strings.commonMain.cvr" straight after this
 * prefix, so the trailing slash is required. Without it the path would read
 * ".../ru.jalsadex.campus.resourcesvalues/strings.commonMain.cvr". Changing this constant moves
 * all 100 lookups in this file at once.
 */
private const val MD: String = "composeResources/ru.jalsadex.campus.resources/"

/**
 * The lazy delegate builds the StringResource on the first read and returns that same instance on
 * every later read. Kotlin's default lazy mode is synchronized, so concurrent first reads still
 * produce one instance. The last two ResourceItem arguments are offset 78 and size 58, so this
 * entry covers bytes 78 through 135 of the file.
 */
val Res.string.academic_debts: StringResource by lazy { 
    StringResource("string:academic_debts", "academic_debts", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 78, 58))) 
}

/**
 * The offsets follow the file's order, not the order of the properties here. This key's entry
 * starts at 203, after the _semester entry below (137 + 65 = 202). So an offset can't be inferred
 * from the entry listed just above it.
 */
val Res.string.academic_performance: StringResource by lazy { 
    StringResource("string:academic_performance", "academic_performance", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 203, 60))) 
}

/**
 * This entry starts at 137, which is one byte past academic_debts' end (78 + 58 = 136). The same
 * one-byte step appears between the neighbouring entries checked in this file, for example 203 +
 * 60 = 263 before add_lesson_action at 264.
 */
val Res.string.academic_performance_semester: StringResource by lazy { 
    StringResource("string:academic_performance_semester", "academic_performance_semester", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 137, 65))) 
}

/**
 * 264 + 69 = 333, and app_name below starts at 334. Changing one entry's length in the file
 * therefore shifts every offset that comes after it.
 */
val Res.string.add_lesson_action: StringResource by lazy { 
    StringResource("string:add_lesson_action", "add_lesson_action", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 264, 69))) 
}

val Res.string.app_name: StringResource by lazy { 
    StringResource("string:app_name", "app_name", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 334, 52))) 
}

/**
 * 387 + 57 = 444, so the next entry in the file, attendance_statistics_prompt_message, starts at
 * 445.
 */
val Res.string.applicant_section: StringResource by lazy { 
    StringResource("string:applicant_section", "applicant_section", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 387, 57))) 
}

/**
 * At 320 bytes this entry is much longer than its neighbours. The size only sets how many bytes
 * are read from the offset. The next entry starts at 766 because 445 + 320 = 765.
 */
val Res.string.attendance_statistics_prompt_message: StringResource by lazy { 
    StringResource("string:attendance_statistics_prompt_message", "attendance_statistics_prompt_message", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 445, 320))) 
}

val Res.string.attendance_statistics_prompt_title: StringResource by lazy { 
    StringResource("string:attendance_statistics_prompt_title", "attendance_statistics_prompt_title", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 766, 86))) 
}

/**
 * 853 + 28 = 881, and cancel starts at 882. The lookup relies only on these two numbers, not on
 * the key text, to find the entry inside the file.
 */
val Res.string.back: StringResource by lazy { 
    StringResource("string:back", "back", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 853, 28))) 
}

val Res.string.cancel: StringResource by lazy { 
    StringResource("string:cancel", "cancel", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 882, 30))) 
}

val Res.string.cant_login: StringResource by lazy { 
    StringResource("string:cant_login", "cant_login", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 913, 62))) 
}

val Res.string.certificate_info: StringResource by lazy { 
    StringResource("string:certificate_info", "certificate_info", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 976, 68))) 
}

/**
 * Like every other property here, this one has exactly one ResourceItem. So any qualifier matching
 * done on the empty set has a single candidate and always lands on the range 1045–1110.
 */
val Res.string.certificate_ordered_format: StringResource by lazy { 
    StringResource("string:certificate_ordered_format", "certificate_ordered_format", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1045, 66))) 
}

val Res.string.certificate_ready_format: StringResource by lazy { 
    StringResource("string:certificate_ready_format", "certificate_ready_format", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1112, 68))) 
}

/**
 * As with academic_performance, the key that is a prefix of its neighbours sits after them in the
 * file. The _details entry runs from 1181 to 1259, the _success entry from 1261 to 1411 (1261 +
 * 151 = 1412), and this one starts at 1413.
 */
val Res.string.certificate_request: StringResource by lazy { 
    StringResource("string:certificate_request", "certificate_request", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1413, 63))) 
}

val Res.string.certificate_request_details: StringResource by lazy { 
    StringResource("string:certificate_request_details", "certificate_request_details", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1181, 79))) 
}

val Res.string.certificate_request_success: StringResource by lazy { 
    StringResource("string:certificate_request_success", "certificate_request_success", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1261, 151))) 
}

/**
 * 1413 + 63 = 1476, so this entry follows certificate_request directly in the file, with the
 * one-byte step.
 */
val Res.string.certificates: StringResource by lazy { 
    StringResource("string:certificates", "certificates", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1477, 40))) 
}

val Res.string.clear_search: StringResource by lazy { 
    StringResource("string:clear_search", "clear_search", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1518, 56))) 
}

val Res.string.close: StringResource by lazy { 
    StringResource("string:close", "close", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1575, 33))) 
}

val Res.string.contacts: StringResource by lazy { 
    StringResource("string:contacts", "contacts", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1609, 40))) 
}

val Res.string.continue_lesson_action: StringResource by lazy { 
    StringResource("string:continue_lesson_action", "continue_lesson_action", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1650, 78))) 
}

/**
 * A 342-byte range starting at 1729 ends at byte 2070. contract_next_payment_label begins at 2072,
 * matching the step seen elsewhere.
 */
val Res.string.continue_lesson_prompt_message: StringResource by lazy { 
    StringResource("string:continue_lesson_prompt_message", "continue_lesson_prompt_message", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 1729, 342))) 
}

val Res.string.contract_next_payment_label: StringResource by lazy { 
    StringResource("string:contract_next_payment_label", "contract_next_payment_label", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2072, 79))) 
}

val Res.string.contract_number: StringResource by lazy { 
    StringResource("string:contract_number", "contract_number", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2152, 35))) 
}

val Res.string.contract_outstanding_payment_label: StringResource by lazy { 
    StringResource("string:contract_outstanding_payment_label", "contract_outstanding_payment_label", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2188, 78))) 
}

val Res.string.contract_overpayment_label: StringResource by lazy { 
    StringResource("string:contract_overpayment_label", "contract_overpayment_label", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2267, 62))) 
}

val Res.string.contract_validity_period: StringResource by lazy { 
    StringResource("string:contract_validity_period", "contract_validity_period", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2330, 88))) 
}

/**
 * The same prefix ordering holds here. contracts_info_message (2419 + 186 = 2605) and
 * contracts_support_email (2606 + 67 = 2673) come before this entry, which starts at 2674.
 */
val Res.string.contracts: StringResource by lazy { 
    StringResource("string:contracts", "contracts", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2674, 41))) 
}

/**
 * This starts at 2419, right after contract_validity_period ends (2330 + 88 = 2418).
 */
val Res.string.contracts_info_message: StringResource by lazy { 
    StringResource("string:contracts_info_message", "contracts_info_message", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2419, 186))) 
}

val Res.string.contracts_support_email: StringResource by lazy { 
    StringResource("string:contracts_support_email", "contracts_support_email", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2606, 67))) 
}

val Res.string.copy_action: StringResource by lazy { 
    StringResource("string:copy_action", "copy_action", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2716, 47))) 
}

/**
 * dismiss is stored last of its group. The confirmation entry starts at 2764, right after
 * copy_action (2716 + 47 = 2763). dismiss_all starts at 2927 (2764 + 162 = 2926), and this one at
 * 2975 (2927 + 47 = 2974).
 */
val Res.string.dismiss: StringResource by lazy { 
    StringResource("string:dismiss", "dismiss", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2975, 35))) 
}

val Res.string.dismiss_all: StringResource by lazy { 
    StringResource("string:dismiss_all", "dismiss_all", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2927, 47))) 
}

val Res.string.dismiss_all_notifications_confirmation: StringResource by lazy { 
    StringResource("string:dismiss_all_notifications_confirmation", "dismiss_all_notifications_confirmation", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 2764, 162))) 
}

val Res.string.education_form_label: StringResource by lazy { 
    StringResource("string:education_form_label", "education_form_label", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3011, 68))) 
}

val Res.string.email_label: StringResource by lazy { 
    StringResource("string:email_label", "email_label", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3080, 43))) 
}

val Res.string.empty_default: StringResource by lazy { 
    StringResource("string:empty_default", "empty_default", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3124, 65))) 
}

val Res.string.error_message: StringResource by lazy { 
    StringResource("string:error_message", "error_message", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3190, 73))) 
}

val Res.string.evaluation_completed_prompt_action: StringResource by lazy { 
    StringResource("string:evaluation_completed_prompt_action", "evaluation_completed_prompt_action", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3264, 86))) 
}

val Res.string.evaluation_completed_prompt_message: StringResource by lazy { 
    StringResource("string:evaluation_completed_prompt_message", "evaluation_completed_prompt_message", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3351, 143))) 
}

val Res.string.events: StringResource by lazy { 
    StringResource("string:events", "events", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3495, 46))) 
}

val Res.string.faculty_label: StringResource by lazy { 
    StringResource("string:faculty_label", "faculty_label", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3542, 49))) 
}

val Res.string.field_certificate_name: StringResource by lazy { 
    StringResource("string:field_certificate_name", "field_certificate_name", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3592, 74))) 
}

val Res.string.field_person_name: StringResource by lazy { 
    StringResource("string:field_person_name", "field_person_name", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3667, 33))) 
}

val Res.string.field_record_book: StringResource by lazy { 
    StringResource("string:field_record_book", "field_record_book", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3701, 65))) 
}

val Res.string.fill_required_fields: StringResource by lazy { 
    StringResource("string:fill_required_fields", "fill_required_fields", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3767, 136))) 
}

/**
 * The _payment_date entry below sits before this one in the file: 3904 + 72 = 3976, and this entry
 * starts at 3977.
 */
val Res.string.financial_debts: StringResource by lazy { 
    StringResource("string:financial_debts", "financial_debts", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3977, 51))) 
}

/**
 * This entry follows fill_required_fields in the file (3767 + 136 = 3903), not financial_debts.
 */
val Res.string.financial_debts_payment_date: StringResource by lazy { 
    StringResource("string:financial_debts_payment_date", "financial_debts_payment_date", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 3904, 72))) 
}

val Res.string.format_education_year: StringResource by lazy { 
    StringResource("string:format_education_year", "format_education_year", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4029, 49))) 
}

val Res.string.format_faculty: StringResource by lazy { 
    StringResource("string:format_faculty", "format_faculty", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4079, 54))) 
}

val Res.string.format_semester: StringResource by lazy { 
    StringResource("string:format_semester", "format_semester", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4134, 51))) 
}

/**
 * From here through grade_sheets the file order and the property order agree. For example, 4186 +
 * 42 = 4228 and grade_sheet_assessment_date starts at 4229.
 */
val Res.string.grade_legend_title: StringResource by lazy { 
    StringResource("string:grade_legend_title", "grade_legend_title", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4186, 42))) 
}

val Res.string.grade_sheet_assessment_date: StringResource by lazy { 
    StringResource("string:grade_sheet_assessment_date", "grade_sheet_assessment_date", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4229, 87))) 
}

val Res.string.grade_sheet_assessment_period: StringResource by lazy { 
    StringResource("string:grade_sheet_assessment_period", "grade_sheet_assessment_period", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4317, 77))) 
}

val Res.string.grade_sheet_assessment_type: StringResource by lazy { 
    StringResource("string:grade_sheet_assessment_type", "grade_sheet_assessment_type", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4395, 67))) 
}

val Res.string.grade_sheet_assign_grade_action: StringResource by lazy { 
    StringResource("string:grade_sheet_assign_grade_action", "grade_sheet_assign_grade_action", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4463, 59))) 
}

val Res.string.grade_sheet_close_action: StringResource by lazy { 
    StringResource("string:grade_sheet_close_action", "grade_sheet_close_action", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4523, 76))) 
}

val Res.string.grade_sheet_close_confirmation: StringResource by lazy { 
    StringResource("string:grade_sheet_close_confirmation", "grade_sheet_close_confirmation", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4600, 138))) 
}

val Res.string.grade_sheet_closed: StringResource by lazy { 
    StringResource("string:grade_sheet_closed", "grade_sheet_closed", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4739, 46))) 
}

val Res.string.grade_sheet_division: StringResource by lazy { 
    StringResource("string:grade_sheet_division", "grade_sheet_division", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4786, 64))) 
}

val Res.string.grade_sheet_mark_absent: StringResource by lazy { 
    StringResource("string:grade_sheet_mark_absent", "grade_sheet_mark_absent", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4851, 83))) 
}

val Res.string.grade_sheet_missing_grades_warning: StringResource by lazy { 
    StringResource("string:grade_sheet_missing_grades_warning", "grade_sheet_missing_grades_warning", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 4935, 202))) 
}

val Res.string.grade_sheet_number: StringResource by lazy { 
    StringResource("string:grade_sheet_number", "grade_sheet_number", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5138, 66))) 
}

val Res.string.grade_sheet_remove_grade: StringResource by lazy { 
    StringResource("string:grade_sheet_remove_grade", "grade_sheet_remove_grade", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5205, 72))) 
}

val Res.string.grade_sheet_select_grade: StringResource by lazy { 
    StringResource("string:grade_sheet_select_grade", "grade_sheet_select_grade", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5278, 68))) 
}

val Res.string.grade_sheet_students_label: StringResource by lazy { 
    StringResource("string:grade_sheet_students_label", "grade_sheet_students_label", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5347, 58))) 
}

/**
 * 5347 + 58 = 5405, so grade_sheets comes after every grade_sheet_ key. That matches the order of
 * the properties here.
 */
val Res.string.grade_sheets: StringResource by lazy { 
    StringResource("string:grade_sheets", "grade_sheets", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5406, 44))) 
}

val Res.string.group_label: StringResource by lazy { 
    StringResource("string:group_label", "group_label", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5451, 35))) 
}

val Res.string.hide_password: StringResource by lazy { 
    StringResource("string:hide_password", "hide_password", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5487, 57))) 
}

val Res.string.im_student: StringResource by lazy { 
    StringResource("string:im_student", "im_student", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5545, 42))) 
}

val Res.string.im_teacher: StringResource by lazy { 
    StringResource("string:im_teacher", "im_teacher", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5588, 58))) 
}

val Res.string.in_university: StringResource by lazy { 
    StringResource("string:in_university", "in_university", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5647, 57))) 
}

val Res.string.invalid_email_format: StringResource by lazy { 
    StringResource("string:invalid_email_format", "invalid_email_format", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5705, 88))) 
}

val Res.string.label_certificate_name: StringResource by lazy { 
    StringResource("string:label_certificate_name", "label_certificate_name", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5794, 74))) 
}

/**
 * This has the same 33-byte size as field_person_name, but it is a separate range at 5869, not
 * 3667. Editing one of these entries doesn't change what the other one reads.
 */
val Res.string.label_person_name: StringResource by lazy { 
    StringResource("string:label_person_name", "label_person_name", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5869, 33))) 
}

val Res.string.label_record_books: StringResource by lazy { 
    StringResource("string:label_record_books", "label_record_books", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5903, 66))) 
}

val Res.string.lesson_added_by_teacher: StringResource by lazy { 
    StringResource("string:lesson_added_by_teacher", "lesson_added_by_teacher", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 5970, 55))) 
}

val Res.string.lesson_attendance_title: StringResource by lazy { 
    StringResource("string:lesson_attendance_title", "lesson_attendance_title", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6026, 63))) 
}

val Res.string.lesson_break: StringResource by lazy { 
    StringResource("string:lesson_break", "lesson_break", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6090, 48))) 
}

val Res.string.lesson_check_in_check_in_manually: StringResource by lazy { 
    StringResource("string:lesson_check_in_check_in_manually", "lesson_check_in_check_in_manually", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6139, 85))) 
}

val Res.string.lesson_check_in_count_down_time: StringResource by lazy { 
    StringResource("string:lesson_check_in_count_down_time", "lesson_check_in_count_down_time", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6225, 123))) 
}

val Res.string.lesson_check_in_no_located_territory_message: StringResource by lazy { 
    StringResource("string:lesson_check_in_no_located_territory_message", "lesson_check_in_no_located_territory_message", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6349, 292))) 
}

val Res.string.lesson_check_in_qr_code_label: StringResource by lazy { 
    StringResource("string:lesson_check_in_qr_code_label", "lesson_check_in_qr_code_label", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6642, 169))) 
}

val Res.string.lesson_check_in_students_count: StringResource by lazy { 
    StringResource("string:lesson_check_in_students_count", "lesson_check_in_students_count", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6812, 58))) 
}

val Res.string.lesson_check_in_title: StringResource by lazy { 
    StringResource("string:lesson_check_in_title", "lesson_check_in_title", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6871, 77))) 
}

val Res.string.lesson_no_visited: StringResource by lazy { 
    StringResource("string:lesson_no_visited", "lesson_no_visited", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 6949, 81))) 
}

val Res.string.lesson_not_rated: StringResource by lazy { 
    StringResource("string:lesson_not_rated", "lesson_not_rated", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7031, 64))) 
}

val Res.string.lesson_rated: StringResource by lazy { 
    StringResource("string:lesson_rated", "lesson_rated", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7096, 60))) 
}

/**
 * The five rating keys have consecutive ranges: 7157 + 99 = 7256 before 7257, 7257 + 91 = 7348
 * before 7349, 7349 + 63 = 7412 before 7413, and 7413 + 63 = 7476 before 7477. Each is an
 * independent StringResource with its own id.
 */
val Res.string.lesson_rating_1: StringResource by lazy { 
    StringResource("string:lesson_rating_1", "lesson_rating_1", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7157, 99))) 
}

val Res.string.lesson_rating_2: StringResource by lazy { 
    StringResource("string:lesson_rating_2", "lesson_rating_2", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7257, 91))) 
}

val Res.string.lesson_rating_3: StringResource by lazy { 
    StringResource("string:lesson_rating_3", "lesson_rating_3", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7349, 63))) 
}

val Res.string.lesson_rating_4: StringResource by lazy { 
    StringResource("string:lesson_rating_4", "lesson_rating_4", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7413, 63))) 
}

val Res.string.lesson_rating_5: StringResource by lazy { 
    StringResource("string:lesson_rating_5", "lesson_rating_5", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7477, 67))) 
}

val Res.string.lesson_rating_comment_hint: StringResource by lazy { 
    StringResource("string:lesson_rating_comment_hint", "lesson_rating_comment_hint", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7545, 110))) 
}

val Res.string.lesson_rating_criteria_label: StringResource by lazy { 
    StringResource("string:lesson_rating_criteria_label", "lesson_rating_criteria_label", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7656, 100))) 
}

val Res.string.lesson_rating_description: StringResource by lazy { 
    StringResource("string:lesson_rating_description", "lesson_rating_description", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7757, 153))) 
}

val Res.string.lesson_rating_no_rating: StringResource by lazy { 
    StringResource("string:lesson_rating_no_rating", "lesson_rating_no_rating", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7911, 75))) 
}

val Res.string.lesson_rating_submit_action: StringResource by lazy { 
    StringResource("string:lesson_rating_submit_action", "lesson_rating_submit_action", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 7987, 59))) 
}

/**
 * This is the highest range in this file. 8047 + 298 = 8345, so it covers bytes 8047 through 8344,
 * and no entry declared here comes after it.
 */
val Res.string.lesson_rating_submit_error_message: StringResource by lazy { 
    StringResource("string:lesson_rating_submit_error_message", "lesson_rating_submit_error_message", setOf(ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8047, 298))) 
}

/**
 * The opt-in annotation means a caller must opt in to InternalResourceApi to call this. The
 * internal modifier also limits callers to the same module.
 */
@InternalResourceApi
internal fun _collectCommonMainString0Resources(map: MutableMap<String, StringResource>) {
    // Each right-hand side reads a lazy property, so this line runs that property's initialiser if
    // nothing has read it yet. After the function returns, all 100 StringResource instances exist.
    // MutableMap's set operator replaces any value the caller already had under the same key.
    map["academic_debts"] = Res.string.academic_debts
    map["academic_performance"] = Res.string.academic_performance
    map["academic_performance_semester"] = Res.string.academic_performance_semester
    map["add_lesson_action"] = Res.string.add_lesson_action
    // The bracketed key must equal the second StringResource argument of the property it stores.
    // Here that is "app_name", matching StringResource("string:app_name", "app_name", ...). A typo
    // would file the resource under a name that differs from its own key.
    map["app_name"] = Res.string.app_name
    map["applicant_section"] = Res.string.applicant_section
    map["attendance_statistics_prompt_message"] = Res.string.attendance_statistics_prompt_message
    map["attendance_statistics_prompt_title"] = Res.string.attendance_statistics_prompt_title
    map["back"] = Res.string.back
    map["cancel"] = Res.string.cancel
    map["cant_login"] = Res.string.cant_login
    map["certificate_info"] = Res.string.certificate_info
    map["certificate_ordered_format"] = Res.string.certificate_ordered_format
    map["certificate_ready_format"] = Res.string.certificate_ready_format
    map["certificate_request"] = Res.string.certificate_request
    map["certificate_request_details"] = Res.string.certificate_request_details
    map["certificate_request_success"] = Res.string.certificate_request_success
    map["certificates"] = Res.string.certificates
    map["clear_search"] = Res.string.clear_search
    map["close"] = Res.string.close
    map["contacts"] = Res.string.contacts
    map["continue_lesson_action"] = Res.string.continue_lesson_action
    map["continue_lesson_prompt_message"] = Res.string.continue_lesson_prompt_message
    map["contract_next_payment_label"] = Res.string.contract_next_payment_label
    map["contract_number"] = Res.string.contract_number
    map["contract_outstanding_payment_label"] = Res.string.contract_outstanding_payment_label
    map["contract_overpayment_label"] = Res.string.contract_overpayment_label
    map["contract_validity_period"] = Res.string.contract_validity_period
    map["contracts"] = Res.string.contracts
    map["contracts_info_message"] = Res.string.contracts_info_message
    map["contracts_support_email"] = Res.string.contracts_support_email
    map["copy_action"] = Res.string.copy_action
    map["dismiss"] = Res.string.dismiss
    map["dismiss_all"] = Res.string.dismiss_all
    // Entries are written in the same order as the properties are declared above. If the caller
    // passes an insertion-ordered map, iterating it later yields this order, which is not the
    // order of the offsets in the file.
    map["dismiss_all_notifications_confirmation"] = Res.string.dismiss_all_notifications_confirmation
    map["education_form_label"] = Res.string.education_form_label
    map["email_label"] = Res.string.email_label
    map["empty_default"] = Res.string.empty_default
    map["error_message"] = Res.string.error_message
    map["evaluation_completed_prompt_action"] = Res.string.evaluation_completed_prompt_action
    map["evaluation_completed_prompt_message"] = Res.string.evaluation_completed_prompt_message
    map["events"] = Res.string.events
    map["faculty_label"] = Res.string.faculty_label
    map["field_certificate_name"] = Res.string.field_certificate_name
    map["field_person_name"] = Res.string.field_person_name
    map["field_record_book"] = Res.string.field_record_book
    map["fill_required_fields"] = Res.string.fill_required_fields
    map["financial_debts"] = Res.string.financial_debts
    map["financial_debts_payment_date"] = Res.string.financial_debts_payment_date
    map["format_education_year"] = Res.string.format_education_year
    map["format_faculty"] = Res.string.format_faculty
    map["format_semester"] = Res.string.format_semester
    map["grade_legend_title"] = Res.string.grade_legend_title
    map["grade_sheet_assessment_date"] = Res.string.grade_sheet_assessment_date
    map["grade_sheet_assessment_period"] = Res.string.grade_sheet_assessment_period
    map["grade_sheet_assessment_type"] = Res.string.grade_sheet_assessment_type
    map["grade_sheet_assign_grade_action"] = Res.string.grade_sheet_assign_grade_action
    map["grade_sheet_close_action"] = Res.string.grade_sheet_close_action
    map["grade_sheet_close_confirmation"] = Res.string.grade_sheet_close_confirmation
    map["grade_sheet_closed"] = Res.string.grade_sheet_closed
    map["grade_sheet_division"] = Res.string.grade_sheet_division
    map["grade_sheet_mark_absent"] = Res.string.grade_sheet_mark_absent
    // Every key from 412 to 511 appears once, so none of the 100 writes in this function
    // overwrites another.
    map["grade_sheet_missing_grades_warning"] = Res.string.grade_sheet_missing_grades_warning
    map["grade_sheet_number"] = Res.string.grade_sheet_number
    map["grade_sheet_remove_grade"] = Res.string.grade_sheet_remove_grade
    map["grade_sheet_select_grade"] = Res.string.grade_sheet_select_grade
    map["grade_sheet_students_label"] = Res.string.grade_sheet_students_label
    map["grade_sheets"] = Res.string.grade_sheets
    map["group_label"] = Res.string.group_label
    map["hide_password"] = Res.string.hide_password
    map["im_student"] = Res.string.im_student
    map["im_teacher"] = Res.string.im_teacher
    map["in_university"] = Res.string.in_university
    map["invalid_email_format"] = Res.string.invalid_email_format
    map["label_certificate_name"] = Res.string.label_certificate_name
    map["label_person_name"] = Res.string.label_person_name
    map["label_record_books"] = Res.string.label_record_books
    map["lesson_added_by_teacher"] = Res.string.lesson_added_by_teacher
    map["lesson_attendance_title"] = Res.string.lesson_attendance_title
    map["lesson_break"] = Res.string.lesson_break
    map["lesson_check_in_check_in_manually"] = Res.string.lesson_check_in_check_in_manually
    map["lesson_check_in_count_down_time"] = Res.string.lesson_check_in_count_down_time
    map["lesson_check_in_no_located_territory_message"] = Res.string.lesson_check_in_no_located_territory_message
    map["lesson_check_in_qr_code_label"] = Res.string.lesson_check_in_qr_code_label
    map["lesson_check_in_students_count"] = Res.string.lesson_check_in_students_count
    map["lesson_check_in_title"] = Res.string.lesson_check_in_title
    map["lesson_no_visited"] = Res.string.lesson_no_visited
    map["lesson_not_rated"] = Res.string.lesson_not_rated
    map["lesson_rated"] = Res.string.lesson_rated
    // The five rating keys are registered as five plain string keys. Looking one up by number
    // means building the exact key text, such as "lesson_rating_3", before using this map.
    map["lesson_rating_1"] = Res.string.lesson_rating_1
    map["lesson_rating_2"] = Res.string.lesson_rating_2
    map["lesson_rating_3"] = Res.string.lesson_rating_3
    map["lesson_rating_4"] = Res.string.lesson_rating_4
    map["lesson_rating_5"] = Res.string.lesson_rating_5
    map["lesson_rating_comment_hint"] = Res.string.lesson_rating_comment_hint
    map["lesson_rating_criteria_label"] = Res.string.lesson_rating_criteria_label
    map["lesson_rating_description"] = Res.string.lesson_rating_description
    map["lesson_rating_no_rating"] = Res.string.lesson_rating_no_rating
    map["lesson_rating_submit_action"] = Res.string.lesson_rating_submit_action
    // A property added above but not registered here can still be read as Res.string.<name>, but
    // it will be missing from any map this function fills.
    map["lesson_rating_submit_error_message"] = Res.string.lesson_rating_submit_error_message
}
