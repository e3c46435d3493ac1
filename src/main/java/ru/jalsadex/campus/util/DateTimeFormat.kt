package ru.jalsadex.campus.util

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.DayOfWeekNames
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlinx.datetime.format.DateTimeFormat as KotlinxDateTimeFormat

/**
 * Date formats of the app: what it shows and the path segments of the timetable API.
 */
object DateTimeFormat {
    /** 05.03.2024 */
    val ddMMyyyy: KotlinxDateTimeFormat<LocalDate> = LocalDate.Format {
        // day() pads to two digits, so the 5th shows as "05".
        day()
        char('.')
        monthNumber()
        char('.')
        year()
    }

    /** понедельник, 5 марта 2024 */
    val dateWithFullDay: KotlinxDateTimeFormat<LocalDate> = LocalDate.Format {
        // Names run Monday to Sunday, the order DayOfWeekNames takes them in.
        dayOfWeek(
            DayOfWeekNames(
                "понедельник", "вторник", "среда", "четверг", "пятница", "суббота", "воскресенье"
            )
        )
        chars(", ")
        // Unpadded: "5 марта", not "05 марта".
        day(Padding.NONE)
        char(' ')
        // The names are in the form that follows a day number ("марта"), not the standalone form.
        monthName(
            MonthNames(
                "января", "февраля", "марта", "апреля", "мая", "июня",
                "июля", "августа", "сентября", "октября", "ноября", "декабря"
            )
        )
        char(' ')
        year()
    }

    /** 20240305, a date in the timetable API's paths */
    val yyyyMMdd: KotlinxDateTimeFormat<LocalDate> = LocalDate.Formats.ISO_BASIC

    /** 20240305143000, a moment in the timetable API's paths */
    val yyyyMMddHHmmss: KotlinxDateTimeFormat<LocalDateTime> = LocalDateTime.Format {
        // No separators anywhere: 2024-03-05 14:30:00 becomes "20240305143000". Fractions of a
        // second are not written.
        date(yyyyMMdd)
        hour()
        minute()
        second()
    }
}
