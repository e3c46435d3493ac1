/*
 * A key function that ignores its item and always returns null.
 */
package ru.jalsadex.campus.screen.gradeSheet

internal val nullItemKey: (Any?) -> Nothing? = { null }
