// Stand-in for the university's campus server: the timetable/hs/campus endpoints and the lessons behind them.
package stubs.server

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter

private val HOURS_MINUTES: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")

internal fun timetableRoutes() = buildList {
    val t = "timetable/hs/campus/"
    GET(t + "v1/timetable/week/teacher/{}/{}") { r ->
        week(LocalDate.parse(r.path[1], DateTimeFormatter.BASIC_ISO_DATE), null) { r.path[0] in it["teachers"].strings() }
    }
    POST(t + "timetable_groups_v3") { r ->
        val groups = r.body["groups"].recs().map { it["id"].toString() }
        week(LocalDate.parse(r.p("date")), r.p("userid")) { lesson -> lesson["groups"].strings().any { it in groups } }
    }
    GET(t + "v1/educational_process_graph/group/real/week/{}/{}") { r ->
        val days = weekDays(LocalDate.parse(r.path[1], DateTimeFormatter.BASIC_ISO_DATE))
        coll("process_graph").filter { it["group"] == r.path[0] && it["date"] in days }
    }
    GET(t + "teacher_location/{}/{}") { r ->
        val at = millis(LocalDateTime.parse(r.path[0], DateTimeFormatter.ofPattern("yyyyMMddHHmmss")))
        one("teachers", "id", r.path[1], "Преподаватель")
        val lesson = coll("lessons").find { r.path[1] in it["teachers"].strings() && at >= it.n("_start") && at < it.n("_end") }
        val room = lesson?.get("classrooms").recs().firstOrNull()?.get("room") as? Map<*, *>
        mapOf("classroom" to room?.get("name"), "building" to room?.get("building"), "discipline" to lesson?.get("subject"))
    }
    notifications(t, "timetable_notifications") { it }
    GET(t + "v1/get_default_text") { coll("default_text").first() }
}

private fun weekDays(day: LocalDate) = (0L..6L).map { monday(day).plusDays(it).toString() }

/** The week around [day], one Timetable per date with its lessons in time order. */
private fun week(day: LocalDate, studentId: String?, pick: (Rec) -> Boolean): List<Map<String, Any?>> {
    val days = weekDays(day)
    return coll("lessons").filter { it["date"] in days && pick(it) }.sortedBy { it.n("_start") }.groupBy { it["date"].toString() }
        .map { (date, lessons) ->
            val items = lessons.mapIndexed { i, lesson -> lessonItem(lesson, studentId) + ("order" to i + 1) }
            mapOf("date" to date, "order" to LocalDate.parse(date).dayOfWeek.value, "items" to items)
        }
}

/** Places a seed lesson: "day" after this week's Monday at "at", or "now" minutes from now; "len" minutes long; in "room". */
internal fun placeLesson(lesson: Rec) {
    val now = LocalDateTime.now().withSecond(0).withNano(0)
    val start = if (lesson["now"] != null) now.plusMinutes(lesson.n("now"))
    else monday(now.toLocalDate()).plusDays(lesson.n("day")).atTime(LocalTime.parse(lesson["at"].toString()))
    val end = start.plusMinutes((lesson["len"] as? Number)?.toLong() ?: 90)
    val checkIn = start.plusMinutes(45)
    val rate = end.plusHours(12)
    val year = if (now.monthValue >= 9) now.year else now.year - 1
    lesson.putAll(
        mapOf(
            "date" to start.toLocalDate().toString(), "start_time" to start.format(HOURS_MINUTES), "end_time" to end.format(HOURS_MINUTES),
            "checkin_expired_date" to instant(checkIn), "manual_checkin_expired_date" to instant(end.plusMinutes(30)),
            "date_time_end_lesson" to instant(end), "rate_period_expired_time" to rate.format(HOURS_MINUTES),
            "_start" to millis(start), "_end" to millis(end), "_checkin" to millis(checkIn), "_rate" to millis(rate),
        ),
    )
    lesson["classrooms"] = lesson["room"]?.let { listOf(mapOf("room" to one("rooms", "id", it, "Аудитория"), "group_part" to "Вся группа")) }
    lesson.putIfAbsent("subject", (lesson["discipline"] as Map<*, *>)["name"])
    lesson.putIfAbsent("added_by_teacher", false)
    lesson.putIfAbsent("Academic_year", "$year/${year + 1}")
    lesson.putIfAbsent("Control_Periodid", null)
}

/** A lesson as Timetable.Item; the statement (attendance document) as the given student, or the teacher, sees it. */
internal fun lessonItem(lesson: Rec, studentId: Any?): Map<String, Any?> {
    val now = System.currentTimeMillis()
    val book = studentId?.let { id ->
        find("students", "id", id)?.get("student_record_books").recs()
            .find { book -> book["groups"].strings().any { it in lesson["groups"].strings() } }?.get("id")
    }
    val statement = find("attendance", "lesson", lesson["id"])?.let { doc ->
        mapOf(
            "id" to doc["id"],
            "rated" to studentId?.let { s -> coll("evaluations").find { it["documentid"] == doc["id"] && it["studentid"] == s }?.get("estimation") ?: 0 },
            "visited" to studentId?.let { book?.toString() in doc["visited"].strings() },
            "is_checkin_period" to (now >= lesson.n("_start") - 15 * 60_000 && now < lesson.n("_checkin")),
            "is_rate_period" to (now >= lesson.n("_start") && now < lesson.n("_rate")),
            "rate_period_expired" to (now >= lesson.n("_rate")),
        )
    }
    return lesson + mapOf(
        "groups" to groups(lesson["groups"]),
        "teachers" to lesson["teachers"].strings().map { id -> mapOf("id" to id, "name" to (one("teachers", "id", id, "Преподаватель")["person"] as Map<*, *>)["name"]) },
        "lesson_type" to one("lesson_types", "id", lesson["type"], "Вид занятия"),
        "statement" to statement,
        "is_current" to (now >= lesson.n("_start") && now < lesson.n("_end")),
        "order" to 1,
    )
}
