/*
 * Finds the Monday-to-Sunday week around a date by stepping back to that week's Monday.
 */
package ru.jalsadex.campus.util

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateRange
import kotlinx.datetime.isoDayNumber
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/**
 * The week that holds [date], Monday to Sunday.
 */
fun getWeekRange(date: LocalDate): LocalDateRange {
    // A Thursday, ISO day 4, steps back 3 days; a Monday steps back none.
    val monday = date.minus(DatePeriod(days = date.dayOfWeek.isoDayNumber - 1))
    return monday..monday.plus(DatePeriod(days = 6))
}
