/*
 * Lists the platforms the code can report as the current one.
 */
package ru.jalsadex.campus

enum class Platform {
	ANDROID,
	IOS,
	DESKTOP
}
