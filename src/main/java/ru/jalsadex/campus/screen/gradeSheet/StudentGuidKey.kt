/*
 * A key function that casts its item to a student and returns the guid; any other item throws
 * ClassCastException.
 */
package ru.jalsadex.campus.screen.gradeSheet

import ru.jalsadex.campus.data.model.GradeSheet

internal val studentGuidKey: (Any?) -> String = { (it as GradeSheet.Student).guid }
