/*
 * Checks the util date and name helpers by example: Monday-to-Sunday week ranges, shortening full
 * names to initials, and the four DateTimeFormat patterns.
 */
package ru.jalsadex.campus.util

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class UtilTest {

    @Test
    fun weekRangeRunsFromMondayToSundayAcrossMonthsAndYears() {
        // 6 March 2024 is a Wednesday, so its week is 4 to 10 March; 1 January 2025 is also a
        // Wednesday, so its week starts in the previous year.
        val midWeek = getWeekRange(LocalDate(2024, 3, 6))
        assertEquals(LocalDate(2024, 3, 4), midWeek.start)
        assertEquals(LocalDate(2024, 3, 10), midWeek.endInclusive)
        assertFalse(midWeek.contains(LocalDate(2024, 3, 11)))
        // A Sunday closes its week rather than opening the next one
        assertEquals(midWeek, getWeekRange(LocalDate(2024, 3, 10)))
        val newYear = getWeekRange(LocalDate(2025, 1, 1))
        assertEquals(LocalDate(2024, 12, 30), newYear.start)
        assertEquals(LocalDate(2025, 1, 5), newYear.endInclusive)
    }

    @Test
    fun fullNameIsShortenedToInitials() {
        assertEquals("Иванов И. П.", formatFullNameToShort("Иванов Иван Петрович"))
        // Leading, trailing and doubled spaces are dropped; with no patronymic, only one initial
        // follows the surname.
        assertEquals("Петрова А.", formatFullNameToShort(" Петрова  Анна "))
    }

    @Test
    fun datesAreFormattedForTheScreenAndForTheTimetableApi() {
        val date = LocalDate(2024, 3, 5)
        assertEquals("05.03.2024", date.format(DateTimeFormat.ddMMyyyy))
        // Full weekday and the month in the genitive, with the day not zero-padded, unlike
        // ddMMyyyy.
        assertEquals("вторник, 5 марта 2024", date.format(DateTimeFormat.dateWithFullDay))
        assertEquals("20240305", date.format(DateTimeFormat.yyyyMMdd))
        assertEquals("20240305090705", LocalDateTime(2024, 3, 5, 9, 7, 5).format(DateTimeFormat.yyyyMMddHHmmss))
    }
}
