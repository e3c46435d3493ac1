/*
 * A key function that returns null for every item it is given.
 */
package ru.jalsadex.campus.screen.studentInfo

private val recordBookItemDefaultKey: (Any) -> Any? = { null }
