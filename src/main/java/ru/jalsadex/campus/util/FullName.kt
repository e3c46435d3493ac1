package ru.jalsadex.campus.util

/**
 * "Фамилия Имя Отчество" becomes "Фамилия И. О.", "Фамилия Имя" becomes "Фамилия И."; a single
 * word stays as it is.
 */
fun formatFullNameToShort(fullName: String): String {
    // A blank name gives one empty part and returns an empty string.
    val parts = fullName.trim().split(Regex("\\s+"))
    return (listOf(parts.first()) + parts.drop(1).map { "${it.first()}." }).joinToString(" ")
}
