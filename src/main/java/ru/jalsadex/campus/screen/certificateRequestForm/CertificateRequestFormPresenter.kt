package ru.jalsadex.campus.screen.certificateRequestForm

/**
 * Field key in the structure for the email address; must match the server's field name exactly.
 */
const val EMAIL_FIELD_NAME = "АдресЭлектроннойПочты"
