// Stand-in for the university's campus server: the univerprof/hs/campus and univerprof/hs/cdo_eois_Campus endpoints.
package stubs.server

import java.time.LocalDate
import java.util.UUID

private const val ABSENT_COLOR = 0 // a grade colour is its place 1..4 in the app's grade colours; 0 is the neutral one

internal fun universityRoutes() = buildList {
    val u = "univerprof/hs/campus/"
    GET(u + "personal_ids_by_moodle") { r ->
        val user = one("users", "eos_id", r.p("id"), "Пользователь")
        mapOf("id" to user["person_id"], "person_type" to user["person_type"])
    }
    GET(u + "moodle_by_personal_code") { r -> mapOf("id" to one("users", "person_id", r.p("id"), "Пользователь")["eos_id"]) }
    GET(u + "teacher_info") { r ->
        val teacher = one("teachers", "id", r.p("id"), "Преподаватель")
        val department = find("departments", "id", teacher["department"])
        mapOf(
            "full_name" to (teacher["person"] as Map<*, *>)["name"],
            "position" to (teacher["position"] as Map<*, *>)["name"],
            "department" to department?.get("name"),
            "faculty" to find("faculties", "id", department?.get("faculty"))?.get("name"),
            "employment_contract_end_date" to teacher["contract_end"],
        )
    }
    GET(u + "student_info") { r ->
        val student = one("students", "id", r.p("id"), "Студент")
        student + ("student_record_books" to student["student_record_books"].recs().map { it + ("groups" to groups(it["groups"])) })
    }
    GET(u + "rating/personal") { r -> one("ratings", "student_id", r.p("id"), "Рейтинг") }
    GET(u + "missed_lessons/personal/{}") { r ->
        find("missed_lessons", "student_id", r.path[0]) ?: mapOf("overall" to 0, "details" to emptyList<Any>())
    }
    GET(u + "academic_progress") { r -> coll("academic_progress").filter { it["record_book_id"] == r.p("record_book_id") } }
    GET(u + "debts/academic_debts/personal/{}") { r ->
        coll("academic_debts").filter { it["student_id"] == r.path[0] && it["record_book_id"] == r.p("record_book_id") }
    }
    GET(u + "debts/financial_debts/personal/{}") { r ->
        find("financial_debts", "student_id", r.path[0]) ?: mapOf("sum" to 0.0, "status_date" to LocalDate.now().toString())
    }
    GET(u + "debts/library_debts/personal/{}") { r -> coll("library_debts").filter { it["student_id"] == r.path[0] } }
    GET(u + "teacher/list/menu") { r ->
        val faculty = r.query["faculty"]
        val field = if (faculty == null) "faculty" else "department"
        val rows = if (faculty == null) coll("faculties") else coll("departments").filter { it["faculty"] == faculty }
        mapOf("fields" to listOf(field), "list" to rows.map { listOf(mapOf("field" to field, "value" to mapOf("id" to it["id"], "name" to it["name"]))) })
    }
    GET(u + "teacher/list/details") { r ->
        coll("teachers").filter { t -> r.query["department"].let { it == null || it == t["department"] } }
    }
    POST(u + "v1/services/user_tokens/add") { r ->
        coll("fcm_tokens").removeAll { it["firebase_token"] == r.p("firebase_token") }
        coll("fcm_tokens").add(mutableMapOf("login" to r.p("login"), "user_id" to r.p("user_id"), "firebase_token" to r.p("firebase_token")))
        ok("Токен привязан")
    }
    POST(u + "v1/services/user_tokens/delete") { r ->
        if (!coll("fcm_tokens").removeAll { it["firebase_token"] == r.p("firebase_token") && it["user_id"] == r.p("user_id") }) fail("Токен не найден")
        ok("Токен отвязан")
    }
    notifications(u, "university_notifications") { n ->
        // The "lesson graded" kind carries the lesson's attendance document and its timetable item.
        val lesson = n["lesson"]?.let { one("lessons", "id", it, "Занятие") } ?: return@notifications n
        val content = mapOf("document_id" to find("attendance", "lesson", lesson["id"])?.get("id"), "timetable_item" to lessonItem(lesson, n["person_id"]))
        n + ("specific_data" to mapOf("content" to content))
    }
    GET(u + "certificate_list") { r ->
        coll("certificates").filter { it["student_id"] == r.p("id") && it["record_book_id"] == r.p("record_book_id") }
            .sortedByDescending { it["ordered"].toString() }
    }
    GET(u + "get_inquiry_details") { r -> one("certificates", "id", r.p("document_id"), "Заявление") }
    GET(u + "certificate_type") { coll("certificate_types").map { mapOf("id" to it["document_type_id"], "name" to it["name"]) } }
    GET(u + "get_inquiry_structure") { r -> one("certificate_types", "document_type_id", r.p("document_type_id"), "Вид справки") }
    POST(u + "put_inquiry_request") { r -> requestCertificate(r.body) }
    GET(u + "menu/{}") { r ->
        val type = r.query["user_id"]?.let { find("users", "eos_id", it)?.get("person_type") }
        val menu = CampusServer.state[r.path[0]]?.takeIf { r.path[0].startsWith("menu_") } ?: fail("Меню не найдено")
        menu.filter { it["person_type"] == null || it["person_type"] == type }.map(::menuItem)
    }
    GET(u + "get_link_registration") { coll("registration_links").map(::menuItem) }
    GET(u + "get_key_eos") { mutableMapOf<String, Any?>("key" to newId("EK-")).also { coll("eos_keys").add(it) } }
    GET(u + "get_criteria") { coll("criteria") }
    POST(u + "Create_lesson_assessment_document") { r -> evaluate(r.body) }
    POST(u + "get_evaluation_results") { r ->
        coll("evaluations").find { it["documentid"] == r.p("documentid") && it["studentid"] == r.p("studentid") } ?: fail("Оценка не найдена")
    }
    GET(u + "get_located_territory") { r ->
        mapOf("Located_territory" to (one("users", "person_id", r.p("id"), "Пользователь")["on_territory"] == true))
    }
    POST(u + "Create_attendance_document") { r -> createAttendance(r) }
    POST(u + "get_students_on_payroll") { r -> listOf(payroll(one("attendance", "id", r.p("statement_id"), "Ведомость"))) }
    POST(u + "Change_attendance") { r -> changeAttendance(r.body) }
    GET(u + "get_payment_contracts") { r -> coll("contracts").filter { it["user_id"].toString() == r.p("user_id") } }

    val g = "univerprof/hs/cdo_eois_Campus/"
    GET(g + "GetListSheet") { r ->
        coll("grade_sheets").filter { it["user_id"].toString() == r.p("user_id") }.map { it + ("legend" to coll("grade_legend")) }
    }
    POST(g + "InsertGrade") { r ->
        // Answered with 400: the envelope would decode as a response without a grade.
        val sheet = openSheet(r, 400)
        val student = sheet["students"].recs().find { it["GUID"] == r.p("GUIDStudent") } ?: fail("Студента нет в ведомости", 400)
        val point = (r.body["point"] as Number?)?.toLong()
        val grade = when (point) {
            null -> null
            -1L -> mapOf("name" to "Неявка", "point" to -1, "color" to ABSENT_COLOR)
            else -> coll("grade_legend").find { point in (it["points"] as Rec).n("minPoint")..(it["points"] as Rec).n("maxPoint") }
                ?.let { mapOf("name" to it["name"], "point" to point, "color" to it["color"]) } ?: fail("Балл $point вне шкалы", 400)
        }
        student["Grade"] = grade
        mapOf("Grade" to grade)
    }
    POST(g + "CloseSheet") { r ->
        openSheet(r, 200)["is_close"] = true
        ok("Ведомость закрыта")
    }
}

/** list, disable (one) and disable_all of a person's notifications; both servers answer them alike. */
internal fun MutableList<Route>.notifications(prefix: String, name: String, show: (Rec) -> Any?) {
    POST(prefix + "v1/notifications_history/list") { r -> coll(name).filter { it["person_id"] == r.p("person_id") }.map(show) }
    POST(prefix + "v1/notifications_history/disable") { r ->
        if (!coll(name).removeAll { it["message_id"].toString() == r.p("message_id") }) fail("Уведомление не найдено")
        ok("Уведомление скрыто")
    }
    POST(prefix + "v1/notifications_history/disable_all") { r ->
        coll(name).removeAll { it["person_id"] == r.p("person_id") }
        ok("Уведомления скрыты")
    }
}

private fun menuItem(item: Rec) = mapOf("isService" to false, "nameService" to "") + item

internal fun groups(ids: Any?) = ids.strings().map { one("groups", "id", it, "Группа") }

/** The students of the document's groups, one row per record book, with their marks. */
internal fun payroll(doc: Rec) = mapOf(
    "uid" to doc["uid"],
    "students" to coll("students").flatMap { s ->
        s["student_record_books"].recs().filter { book -> book["groups"].strings().any { it in doc["groups"].strings() } }.map { book ->
            mapOf(
                "id" to s["id"],
                "credit_book_number" to book["id"],
                "name" to s["presentation"],
                "Located_territory" to (find("users", "person_id", s["id"])?.get("on_territory") == true),
                "visited" to (book["id"] in doc["visited"].strings()),
            )
        }
    },
)

/** The teacher opens a lesson: its attendance document, made on the first call and found on later ones. */
private fun createAttendance(r: Req): Any {
    val wanted = r.body["lesson"] as? Rec ?: fail("Не указано занятие")
    val lesson = coll("lessons").find {
        it["date"] == wanted["date"] && it["time_slot"] == wanted["time_slot"] &&
            (it["discipline"] as Map<*, *>)["id"] == wanted["disciplinid"] && wanted["teachersid"] in it["teachers"].strings()
    }
    val doc = lesson?.let { find("attendance", "lesson", it["id"]) } ?: mutableMapOf<String, Any?>(
        "id" to newId("ATT-"),
        "lesson" to lesson?.get("id"),
        "uid" to UUID.randomUUID().toString(),
        "groups" to r.body["groups"].recs().map { it["id"] },
        "visited" to mutableListOf<Any?>(),
    ).also { coll("attendance").add(it) }
    return mapOf("attendance_document_id" to doc["id"], "name" to "Посещаемость: ${lesson?.get("subject") ?: wanted["disciplinid"]}, ${wanted["date"]}")
}

/** A student's own check-in (by the QR's document and token) or the teacher's mark. */
@Suppress("UNCHECKED_CAST")
private fun changeAttendance(b: Rec): Any {
    val doc = one("attendance", "id", b["DocumentID"], "Ведомость")
    val book = b["credit_book_number"].toString()
    if (payroll(doc)["students"].recs().none { it["credit_book_number"] == book && it["id"] == b["id"] }) fail("Студента нет в ведомости")
    if (b["teacher_add"] != true) {
        if (b["uid"]?.toString().isNullOrBlank()) fail("Неверный QR-код")
        if (b["Located_territory"] != true) fail("Отметка возможна только на территории университета")
        val lesson = find("lessons", "id", doc["lesson"])
        if (lesson != null && System.currentTimeMillis() >= lesson.n("_checkin")) fail("Время отметки истекло")
    }
    val visited = doc["visited"] as MutableList<Any?>
    visited.remove(book)
    if (b["visited"] == true) visited.add(book)
    return payroll(doc)
}

private fun evaluate(b: Rec): Any {
    val doc = one("attendance", "id", b["documentid"], "Ведомость")
    val books = one("students", "id", b["studentid"], "Студент")["student_record_books"].recs().map { it["id"].toString() }
    if (books.none { it in doc["visited"].strings() }) fail("Оценить можно только посещённое занятие")
    if ((b["estimation"] as? Int ?: 0) !in 1..5) fail("Оценка должна быть от 1 до 5")
    find("lessons", "id", doc["lesson"])?.let { if (System.currentTimeMillis() >= it.n("_rate")) fail("Время для оценки истекло") }
    if (coll("evaluations").any { it["documentid"] == doc["id"] && it["studentid"] == b["studentid"] }) fail("Занятие уже оценено")
    coll("evaluations").add(b)
    return ok("Спасибо за оценку")
}

/** Checks every field of the type's structure, then files the request with its details in readable form. */
private fun requestCertificate(b: Rec): Any {
    val type = one("certificate_types", "document_type_id", b["document_type_id"], "Вид справки")
    val student = one("students", "id", b["person_code"], "Студент")
    val book = student["student_record_books"].recs().find { it["id"] == b["record_book"] || it["name"] == b["record_book"] }
        ?: fail("Зачётная книжка не найдена")
    val values = b["fields"].recs().associate { it["name"] to it["value"] }
    val fields = type["fields"].recs().map { f ->
        val value = values[f["name"]]
        val text = when (value) {
            is Map<*, *> -> f["list_options"].recs().find { it["id"] == value["id"] }?.get("description")
            is Boolean -> if (value) "Да" else "Нет"
            else -> value
        }?.toString()
        if (text.isNullOrBlank()) fail("Не заполнено поле «${f["description"]}»")
        mapOf("description" to f["description"], "value" to text, "order" to f["order"])
    }
    val id = newId("C-")
    coll("certificates").add(
        mutableMapOf(
            "id" to id, "name" to type["name"], "type" to "Принято к изготовлению", "status" to "new", "comment" to "", "office" to null,
            "ordered" to LocalDate.now().toString(), "ready" to LocalDate.now().plusDays(3).format(ddMMyyyy),
            "student_id" to student["id"], "record_book_id" to book["id"], "document_type_id" to type["document_type_id"], "fields" to fields,
        ),
    )
    return ok("Заявление $id принято")
}

private fun openSheet(r: Req, status: Int): Rec {
    val sheet = find("grade_sheets", "GUID", r.p("GUIDSheet")) ?: fail("Ведомость не найдена", status)
    if (sheet["user_id"].toString() != r.p("user_id")) fail("Это ведомость другого преподавателя", status)
    if (sheet["is_close"] == true) fail("Ведомость закрыта", status)
    return sheet
}

/** Payment QR content (GOST R 56042 text) for a contract's payment; the sum in kopecks. */
internal fun paymentQr(contract: Rec, payment: Rec) =
    "ST00012|Name=Университет|PersonalAcc=40501810000002000001|BankName=Банк|BIC=044525000|CorrespAcc=30101810400000000225" +
        "|PayeeINN=7700000000|KPP=770001001|Sum=${Math.round((payment["amount"] as Number).toDouble() * 100)}" +
        "|Purpose=Оплата по договору ${contract["number"]}"
