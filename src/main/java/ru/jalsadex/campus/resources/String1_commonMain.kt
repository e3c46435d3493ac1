/*
 * Declares handles for UI strings that all live in one packed strings file, and registers them in
 * a map keyed by name. Each Res.string extension property lazily builds a StringResource with one
 * ResourceItem. That item names the file path, the byte offset where the text starts and how many
 * bytes to read; the Compose resources library reads the text later, when the string is resolved.
 * _collectCommonMainString1Resources reads every property under its key and puts it into a map the
 * caller supplies. The only shared state is the MD path prefix and the cached lazy instances.
 */
package ru.jalsadex.campus.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/**
 * Every item below joins this prefix with "values/strings.commonMain.cvr", giving
 * "composeResources/ru.jalsadex.campus.resources/values/strings.commonMain.cvr". The prefix needs
 * its trailing slash because the templates add none. As a private const it is visible only in this
 * file and is inlined wherever it is used.
 */
private const val MD: String = "composeResources/ru.jalsadex.campus.resources/"

/**
 * Pattern shared by every accessor: the id is "string:" plus the key, the key repeats the property
 * name, and the single item has an empty qualifier set. With one item and no qualifiers,
 * resolution has only that entry to pick, whatever the locale or theme. Worked example: offset
 * 8346 and size 52 cover bytes 8346 to 8397, and the next entry in the file starts at 8399 (8346 +
 * 52 + 1). Each offset and size pair must match the file exactly.
 */
val Res.string.lesson_rating_submit_error_title: StringResource by lazy {
      StringResource("string:lesson_rating_submit_error_title", "lesson_rating_submit_error_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8346, 52)
      ))
    }

  /**
   * "by lazy" builds the StringResource on the first read of the property and returns the same
   * instance after that. With the default lazy mode the first initialisation is synchronized, so
   * concurrent first reads still share one object. Offset 8399 is 8346 + 52 + 1, following the
   * title entry above it.
   */
  val Res.string.lesson_rating_submit_success_message: StringResource by lazy {
      StringResource("string:lesson_rating_submit_success_message",
      "lesson_rating_submit_success_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8399, 204)
      ))
    }

  val Res.string.lesson_rating_submit_success_title: StringResource by lazy {
      StringResource("string:lesson_rating_submit_success_title",
      "lesson_rating_submit_success_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8604, 82)
      ))
    }

  /**
   * Sizes vary widely: this entry is 63 bytes, the one above is 204. Any change to a string's byte
   * length in the file shifts the offsets of every entry stored after it, so those offsets must
   * all be updated together.
   */
  val Res.string.lesson_rating_title: StringResource by lazy {
      StringResource("string:lesson_rating_title", "lesson_rating_title", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8687, 63)
      ))
    }

  val Res.string.lesson_visited: StringResource by lazy {
      StringResource("string:lesson_visited", "lesson_visited", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8751, 74)
      ))
    }

  val Res.string.library_debt_return_date: StringResource by lazy {
      StringResource("string:library_debt_return_date", "library_debt_return_date", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8826, 72)
      ))
    }

  /**
   * Declared before library_debts_expired but stored after it in the file. Its offset 8957 equals
   * 8899 + 57 + 1, the end of library_debts_expired plus the one-byte gap. Declaration order here
   * does not need to match file order; only each offset and size must be right.
   */
  val Res.string.library_debts: StringResource by lazy {
      StringResource("string:library_debts", "library_debts", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8957, 53)
      ))
    }

  /**
   * Offset 8899 follows library_debt_return_date directly: 8826 + 72 + 1 = 8899. So the file holds
   * library_debt_return_date, then library_debts_expired, then library_debts.
   */
  val Res.string.library_debts_expired: StringResource by lazy {
      StringResource("string:library_debts_expired", "library_debts_expired", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 8899, 57)
      ))
    }

  /**
   * File order rejoins declaration order here: 9011 is 8957 + 53 + 1, right after library_debts.
   */
  val Res.string.loading_failed: StringResource by lazy {
      StringResource("string:loading_failed", "loading_failed", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9011, 94)
      ))
    }

  val Res.string.login: StringResource by lazy {
      StringResource("string:login", "login", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9106, 29)
      ))
    }

  val Res.string.menu: StringResource by lazy {
      StringResource("string:menu", "menu", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9136, 24)
      ))
    }

  val Res.string.message: StringResource by lazy {
      StringResource("string:message", "message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9161, 39)
      ))
    }

  val Res.string.missed_lesson_reason: StringResource by lazy {
      StringResource("string:missed_lesson_reason", "missed_lesson_reason", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9201, 56)
      ))
    }

  val Res.string.missed_lessons: StringResource by lazy {
      StringResource("string:missed_lessons", "missed_lessons", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9258, 74)
      ))
    }

  val Res.string.next_week: StringResource by lazy {
      StringResource("string:next_week", "next_week", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9333, 61)
      ))
    }

  /**
   * Declared before no_account_question but stored after notifications: 9837 + 53 + 1 = 9891. Its
   * neighbours in declaration order are adjacent in the file without it, since next_week ends
   * where no_account_question begins (9333 + 61 + 1 = 9395).
   */
  val Res.string.no: StringResource by lazy {
      StringResource("string:no", "no", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9891, 18)
      ))
    }

  val Res.string.no_account_question: StringResource by lazy {
      StringResource("string:no_account_question", "no_account_question", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9395, 59)
      ))
    }

  val Res.string.no_certificates: StringResource by lazy {
      StringResource("string:no_certificates", "no_certificates", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9455, 79)
      ))
    }

  val Res.string.no_contracts: StringResource by lazy {
      StringResource("string:no_contracts", "no_contracts", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9535, 148)
      ))
    }

  val Res.string.no_debts: StringResource by lazy {
      StringResource("string:no_debts", "no_debts", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9684, 84)
      ))
    }

  val Res.string.not_on_territory_header: StringResource by lazy {
      StringResource("string:not_on_territory_header", "not_on_territory_header", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9769, 67)
      ))
    }

  val Res.string.notifications: StringResource by lazy {
      StringResource("string:notifications", "notifications", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9837, 53)
      ))
    }

  /**
   * Offset 9910 is 9891 + 18 + 1, so in the file "ok" comes straight after "no".
   * open_grade_sheet_action then starts at 9910 + 18 + 1 = 9929.
   */
  val Res.string.ok: StringResource by lazy {
      StringResource("string:ok", "ok", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9910, 18)
      ))
    }

  val Res.string.open_grade_sheet_action: StringResource by lazy {
      StringResource("string:open_grade_sheet_action", "open_grade_sheet_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 9929, 75)
      ))
    }

  val Res.string.password: StringResource by lazy {
      StringResource("string:password", "password", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10005, 32)
      ))
    }

  val Res.string.previous_week: StringResource by lazy {
      StringResource("string:previous_week", "previous_week", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10038, 65)
      ))
    }

  val Res.string.profile: StringResource by lazy {
      StringResource("string:profile", "profile", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10104, 51)
      ))
    }

  /**
   * Stored after qr_code_payment, not before it: 10156 + 55 + 1 = 10212. rate_lesson_prompt_action
   * then starts at 10212 + 27 + 1 = 10240.
   */
  val Res.string.qr_code: StringResource by lazy {
      StringResource("string:qr_code", "qr_code", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10212, 27)
      ))
    }

  /**
   * Offset 10156 follows profile (10104 + 51 + 1), so this longer key sits ahead of qr_code in the
   * file.
   */
  val Res.string.qr_code_payment: StringResource by lazy {
      StringResource("string:qr_code_payment", "qr_code_payment", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10156, 55)
      ))
    }

  val Res.string.rate_lesson_prompt_action: StringResource by lazy {
      StringResource("string:rate_lesson_prompt_action", "rate_lesson_prompt_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10240, 73)
      ))
    }

  /**
   * Offset 10314 is 10240 + 73 + 1, right after rate_lesson_prompt_action. At 166 bytes it is one
   * of the longer entries.
   */
  val Res.string.rate_lesson_prompt_message: StringResource by lazy {
      StringResource("string:rate_lesson_prompt_message", "rate_lesson_prompt_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10314, 166)
      ))
    }

  val Res.string.record_book: StringResource by lazy {
      StringResource("string:record_book", "record_book", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10481, 59)
      ))
    }

  val Res.string.request_certificate: StringResource by lazy {
      StringResource("string:request_certificate", "request_certificate", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10541, 71)
      ))
    }

  val Res.string.request_failed: StringResource by lazy {
      StringResource("string:request_failed", "request_failed", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10613, 90)
      ))
    }

  /**
   * Stored after its description: 10704 + 538 + 1 = 11243. retry then starts at 11243 + 62 + 1 =
   * 11306.
   */
  val Res.string.reset_password: StringResource by lazy {
      StringResource("string:reset_password", "reset_password", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11243, 62)
      ))
    }

  /**
   * Offset 10704 follows request_failed (10613 + 90 + 1). At 538 bytes it is one of the larger
   * slices in the file.
   */
  val Res.string.reset_password_description: StringResource by lazy {
      StringResource("string:reset_password_description", "reset_password_description", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 10704, 538)
      ))
    }

  val Res.string.retry: StringResource by lazy {
      StringResource("string:retry", "retry", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11306, 37)
      ))
    }

  /**
   * Stored after schedule_changed: 11344 + 76 + 1 = 11421. search_by_student_name then starts at
   * 11421 + 44 + 1 = 11466.
   */
  val Res.string.schedule: StringResource by lazy {
      StringResource("string:schedule", "schedule", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11421, 44)
      ))
    }

  /**
   * Offset 11344 follows retry directly (11306 + 37 + 1).
   */
  val Res.string.schedule_changed: StringResource by lazy {
      StringResource("string:schedule_changed", "schedule_changed", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11344, 76)
      ))
    }

  val Res.string.search_by_student_name: StringResource by lazy {
      StringResource("string:search_by_student_name", "search_by_student_name", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11466, 90)
      ))
    }

  val Res.string.select_certificate_type: StringResource by lazy {
      StringResource("string:select_certificate_type", "select_certificate_type", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11557, 83)
      ))
    }

  val Res.string.select_department: StringResource by lazy {
      StringResource("string:select_department", "select_department", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11641, 69)
      ))
    }

  val Res.string.select_faculty: StringResource by lazy {
      StringResource("string:select_faculty", "select_faculty", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11711, 70)
      ))
    }

  val Res.string.select_record_book: StringResource by lazy {
      StringResource("string:select_record_book", "select_record_book", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11782, 86)
      ))
    }

  /**
   * Stored last of the three send entries: sending_request ends at 11938 + 71, so send starts at
   * 12010. settings follows at 12010 + 36 + 1 = 12047.
   */
  val Res.string.send: StringResource by lazy {
      StringResource("string:send", "send", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12010, 36)
      ))
    }

  /**
   * Offset 11869 follows select_record_book (11782 + 86 + 1). sending_request then starts at 11869
   * + 68 + 1 = 11938.
   */
  val Res.string.send_message: StringResource by lazy {
      StringResource("string:send_message", "send_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11869, 68)
      ))
    }

  val Res.string.sending_request: StringResource by lazy {
      StringResource("string:sending_request", "sending_request", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 11938, 71)
      ))
    }

  val Res.string.settings: StringResource by lazy {
      StringResource("string:settings", "settings", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12047, 40)
      ))
    }

  val Res.string.show_location: StringResource by lazy {
      StringResource("string:show_location", "show_location", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12088, 81)
      ))
    }

  val Res.string.show_password: StringResource by lazy {
      StringResource("string:show_password", "show_password", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12170, 61)
      ))
    }

  val Res.string.sign_in_action: StringResource by lazy {
      StringResource("string:sign_in_action", "sign_in_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12232, 38)
      ))
    }

  /**
   * Stored after sign_out_from_all_devices: 12271 + 97 + 1 = 12369. sign_up_action follows at
   * 12369 + 60 + 1 = 12430.
   */
  val Res.string.sign_out: StringResource by lazy {
      StringResource("string:sign_out", "sign_out", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12369, 60)
      ))
    }

  /**
   * Offset 12271 follows sign_in_action (12232 + 38 + 1), which puts it ahead of sign_out in the
   * file.
   */
  val Res.string.sign_out_from_all_devices: StringResource by lazy {
      StringResource("string:sign_out_from_all_devices", "sign_out_from_all_devices", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12271, 97)
      ))
    }

  val Res.string.sign_up_action: StringResource by lazy {
      StringResource("string:sign_up_action", "sign_up_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12430, 70)
      ))
    }

  val Res.string.specialty_label: StringResource by lazy {
      StringResource("string:specialty_label", "specialty_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12501, 55)
      ))
    }

  val Res.string.start_lesson_action: StringResource by lazy {
      StringResource("string:start_lesson_action", "start_lesson_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12557, 63)
      ))
    }

  val Res.string.start_lesson_prompt_message: StringResource by lazy {
      StringResource("string:start_lesson_prompt_message", "start_lesson_prompt_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 12621, 395)
      ))
    }

  val Res.string.statistics: StringResource by lazy {
      StringResource("string:statistics", "statistics", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13017, 46)
      ))
    }

  /**
   * At 968 bytes this is the largest slice in the file. It starts at statistics' end plus one
   * (13017 + 46 + 1 = 13064), and the next entry starts at 13064 + 968 + 1 = 14033.
   */
  val Res.string.student_auth_description: StringResource by lazy {
      StringResource("string:student_auth_description", "student_auth_description", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 13064, 968)
      ))
    }

  val Res.string.student_check_in_prompt_action: StringResource by lazy {
      StringResource("string:student_check_in_prompt_action", "student_check_in_prompt_action", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14033, 66)
      ))
    }

  val Res.string.student_check_in_prompt_message: StringResource by lazy {
      StringResource("string:student_check_in_prompt_message", "student_check_in_prompt_message",
      setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14100, 119)
      ))
    }

  val Res.string.student_debts: StringResource by lazy {
      StringResource("string:student_debts", "student_debts", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14220, 57)
      ))
    }

  /**
   * Offset 14278 follows student_debts (14220 + 57 + 1). The 568-byte slice ends where the next
   * entry's offset, 14847, minus one begins.
   */
  val Res.string.teacher_auth_description: StringResource by lazy {
      StringResource("string:teacher_auth_description", "teacher_auth_description", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14278, 568)
      ))
    }

  val Res.string.teacher_check_in_check_in_finished_message: StringResource by lazy {
      StringResource("string:teacher_check_in_check_in_finished_message",
      "teacher_check_in_check_in_finished_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14847, 122)
      ))
    }

  val Res.string.teacher_check_in_count_down_time: StringResource by lazy {
      StringResource("string:teacher_check_in_count_down_time",
      "teacher_check_in_count_down_time", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 14970, 136)
      ))
    }

  val Res.string.teacher_check_in_error_retry: StringResource by lazy {
      StringResource("string:teacher_check_in_error_retry", "teacher_check_in_error_retry", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15107, 60)
      ))
    }

  val Res.string.teacher_check_in_manually_count_down_time: StringResource by lazy {
      StringResource("string:teacher_check_in_manually_count_down_time",
      "teacher_check_in_manually_count_down_time", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15168, 125)
      ))
    }

  val Res.string.teacher_check_in_no_located_territory_message: StringResource by lazy {
      StringResource("string:teacher_check_in_no_located_territory_message",
      "teacher_check_in_no_located_territory_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15294, 225)
      ))
    }

  val Res.string.teacher_check_in_qr_code_label: StringResource by lazy {
      StringResource("string:teacher_check_in_qr_code_label", "teacher_check_in_qr_code_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15520, 102)
      ))
    }

  val Res.string.teacher_check_in_qr_code_not_available_label: StringResource by lazy {
      StringResource("string:teacher_check_in_qr_code_not_available_label",
      "teacher_check_in_qr_code_not_available_label", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15623, 92)
      ))
    }

  val Res.string.teacher_check_in_students_count: StringResource by lazy {
      StringResource("string:teacher_check_in_students_count",
      "teacher_check_in_students_count", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15716, 83)
      ))
    }

  val Res.string.teacher_check_in_view_statistics: StringResource by lazy {
      StringResource("string:teacher_check_in_view_statistics",
      "teacher_check_in_view_statistics", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15800, 96)
      ))
    }

  val Res.string.teacher_contract_end_date: StringResource by lazy {
      StringResource("string:teacher_contract_end_date", "teacher_contract_end_date", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15897, 97)
      ))
    }

  val Res.string.teacher_message: StringResource by lazy {
      StringResource("string:teacher_message", "teacher_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 15995, 83)
      ))
    }

  /**
   * Offset 16079 follows teacher_message (15995 + 83 + 1), so "teachers" sits after all the
   * teacher_ entries in the file.
   */
  val Res.string.teachers: StringResource by lazy {
      StringResource("string:teachers", "teachers", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16079, 52)
      ))
    }

  /**
   * Stored after the three theme_ variants: theme_light ends at 16198 + 39, so theme starts at
   * 16238. university_info then starts at 16238 + 25 + 1 = 16264.
   */
  val Res.string.theme: StringResource by lazy {
      StringResource("string:theme", "theme", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16238, 25)
      ))
    }

  /**
   * Offset 16132 follows teachers (16079 + 52 + 1). theme_dark starts at 16163 and theme_light at
   * 16198, each the previous offset plus size plus one.
   */
  val Res.string.theme_auto: StringResource by lazy {
      StringResource("string:theme_auto", "theme_auto", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16132, 30)
      ))
    }

  val Res.string.theme_dark: StringResource by lazy {
      StringResource("string:theme_dark", "theme_dark", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16163, 34)
      ))
    }

  val Res.string.theme_light: StringResource by lazy {
      StringResource("string:theme_light", "theme_light", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16198, 39)
      ))
    }

  val Res.string.university_info: StringResource by lazy {
      StringResource("string:university_info", "university_info", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16264, 63)
      ))
    }

  /**
   * Offset 16328 is 16264 + 63 + 1, right after university_info.
   */
  val Res.string.user_info: StringResource by lazy {
      StringResource("string:user_info", "user_info", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16328, 37)
      ))
    }

  val Res.string.welcome_message: StringResource by lazy {
      StringResource("string:welcome_message", "welcome_message", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16366, 111)
      ))
    }

  /**
   * Highest offset in this file: 16366 + 111 + 1 = 16478, after welcome_message. Its 19-byte slice
   * ends at byte 16496.
   */
  val Res.string.yes: StringResource by lazy {
      StringResource("string:yes", "yes", setOf(
          ResourceItem(setOf(), "${MD}values/strings.commonMain.cvr", 16478, 19)
      ))
    }

/**
 * The library's opt-in annotation is required here, so every caller has to opt in to
 * InternalResourceApi before calling this function.
 */
@InternalResourceApi
internal fun _collectCommonMainString1Resources(map: MutableMap<String, StringResource>) {
  // Each call reads a Res.string property, which forces its lazy initialisation. One call to this
  // function therefore builds every StringResource in this file. Each string key must equal the
  // key passed to the matching StringResource, or a lookup by name returns a resource whose own
  // key differs.
  map.put("lesson_rating_submit_error_title", Res.string.lesson_rating_submit_error_title)
  map.put("lesson_rating_submit_success_message",
      Res.string.lesson_rating_submit_success_message)
  map.put("lesson_rating_submit_success_title", Res.string.lesson_rating_submit_success_title)
  map.put("lesson_rating_title", Res.string.lesson_rating_title)
  map.put("lesson_visited", Res.string.lesson_visited)
  map.put("library_debt_return_date", Res.string.library_debt_return_date)
  map.put("library_debts", Res.string.library_debts)
  map.put("library_debts_expired", Res.string.library_debts_expired)
  map.put("loading_failed", Res.string.loading_failed)
  map.put("login", Res.string.login)
  map.put("menu", Res.string.menu)
  map.put("message", Res.string.message)
  map.put("missed_lesson_reason", Res.string.missed_lesson_reason)
  map.put("missed_lessons", Res.string.missed_lessons)
  map.put("next_week", Res.string.next_week)
  // The keys "no" and "no_account_question" are distinct map keys. If a key were repeated, put
  // would replace the earlier value, because the previous value that put returns is ignored.
  map.put("no", Res.string.no)
  map.put("no_account_question", Res.string.no_account_question)
  map.put("no_certificates", Res.string.no_certificates)
  map.put("no_contracts", Res.string.no_contracts)
  map.put("no_debts", Res.string.no_debts)
  map.put("not_on_territory_header", Res.string.not_on_territory_header)
  map.put("notifications", Res.string.notifications)
  map.put("ok", Res.string.ok)
  map.put("open_grade_sheet_action", Res.string.open_grade_sheet_action)
  map.put("password", Res.string.password)
  map.put("previous_week", Res.string.previous_week)
  map.put("profile", Res.string.profile)
  map.put("qr_code", Res.string.qr_code)
  map.put("qr_code_payment", Res.string.qr_code_payment)
  map.put("rate_lesson_prompt_action", Res.string.rate_lesson_prompt_action)
  map.put("rate_lesson_prompt_message", Res.string.rate_lesson_prompt_message)
  map.put("record_book", Res.string.record_book)
  map.put("request_certificate", Res.string.request_certificate)
  map.put("request_failed", Res.string.request_failed)
  // Insertion order follows key names, not file offsets. reset_password goes in before
  // reset_password_description even though its text comes later in the file; the offsets alone
  // decide where the text is read.
  map.put("reset_password", Res.string.reset_password)
  map.put("reset_password_description", Res.string.reset_password_description)
  map.put("retry", Res.string.retry)
  map.put("schedule", Res.string.schedule)
  map.put("schedule_changed", Res.string.schedule_changed)
  map.put("search_by_student_name", Res.string.search_by_student_name)
  map.put("select_certificate_type", Res.string.select_certificate_type)
  map.put("select_department", Res.string.select_department)
  map.put("select_faculty", Res.string.select_faculty)
  map.put("select_record_book", Res.string.select_record_book)
  map.put("send", Res.string.send)
  map.put("send_message", Res.string.send_message)
  map.put("sending_request", Res.string.sending_request)
  map.put("settings", Res.string.settings)
  map.put("show_location", Res.string.show_location)
  map.put("show_password", Res.string.show_password)
  map.put("sign_in_action", Res.string.sign_in_action)
  map.put("sign_out", Res.string.sign_out)
  map.put("sign_out_from_all_devices", Res.string.sign_out_from_all_devices)
  map.put("sign_up_action", Res.string.sign_up_action)
  map.put("specialty_label", Res.string.specialty_label)
  map.put("start_lesson_action", Res.string.start_lesson_action)
  map.put("start_lesson_prompt_message", Res.string.start_lesson_prompt_message)
  map.put("statistics", Res.string.statistics)
  map.put("student_auth_description", Res.string.student_auth_description)
  map.put("student_check_in_prompt_action", Res.string.student_check_in_prompt_action)
  map.put("student_check_in_prompt_message", Res.string.student_check_in_prompt_message)
  map.put("student_debts", Res.string.student_debts)
  map.put("teacher_auth_description", Res.string.teacher_auth_description)
  // The key is wrapped onto two lines only for length; the literal must still match the property's
  // own key character for character.
  map.put("teacher_check_in_check_in_finished_message",
      Res.string.teacher_check_in_check_in_finished_message)
  map.put("teacher_check_in_count_down_time", Res.string.teacher_check_in_count_down_time)
  map.put("teacher_check_in_error_retry", Res.string.teacher_check_in_error_retry)
  map.put("teacher_check_in_manually_count_down_time",
      Res.string.teacher_check_in_manually_count_down_time)
  map.put("teacher_check_in_no_located_territory_message",
      Res.string.teacher_check_in_no_located_territory_message)
  map.put("teacher_check_in_qr_code_label", Res.string.teacher_check_in_qr_code_label)
  map.put("teacher_check_in_qr_code_not_available_label",
      Res.string.teacher_check_in_qr_code_not_available_label)
  map.put("teacher_check_in_students_count", Res.string.teacher_check_in_students_count)
  map.put("teacher_check_in_view_statistics", Res.string.teacher_check_in_view_statistics)
  map.put("teacher_contract_end_date", Res.string.teacher_contract_end_date)
  map.put("teacher_message", Res.string.teacher_message)
  map.put("teachers", Res.string.teachers)
  // theme is put before its variants, while in the file it comes after them. This function does
  // not depend on that order either way.
  map.put("theme", Res.string.theme)
  map.put("theme_auto", Res.string.theme_auto)
  map.put("theme_dark", Res.string.theme_dark)
  map.put("theme_light", Res.string.theme_light)
  map.put("university_info", Res.string.university_info)
  map.put("user_info", Res.string.user_info)
  map.put("welcome_message", Res.string.welcome_message)
  // Last entry. The function returns Unit, so its only result is the caller's map, now holding
  // every handle declared above.
  map.put("yes", Res.string.yes)
}
