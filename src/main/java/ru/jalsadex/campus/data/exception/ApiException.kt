/*
 * Exception whose error message also becomes its standard message, optionally wrapping a cause.
 */
package ru.jalsadex.campus.data.exception

class ApiException(
	val errorMessage: String,
	cause: Throwable? = null
) : Exception(
	errorMessage,
	cause
)
