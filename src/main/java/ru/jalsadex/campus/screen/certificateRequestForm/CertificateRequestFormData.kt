/*
 * Bundles the form's inputs: record book, student info, certificate structure, and each field's
 * state keyed by field name.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

import ru.jalsadex.campus.data.model.CertificateStructure
import ru.jalsadex.campus.data.model.StudentInfo

data class CertificateRequestFormData(
    val recordBook: StudentInfo.RecordBook,
    val studentInfo: StudentInfo,
    val certificateStructure: CertificateStructure,
    val fieldStates: Map<String, FieldState>
)
