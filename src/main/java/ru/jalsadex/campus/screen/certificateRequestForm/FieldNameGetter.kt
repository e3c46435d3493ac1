/*
 * Returns the name of a certificate form field, as a reusable function object.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

import ru.jalsadex.campus.data.model.CertificateStructure

private object FieldNameGetter : (CertificateStructure.Field) -> String {
    override fun invoke(field: CertificateStructure.Field) = field.name
}
