/*
 * Renders one field of the certificate request form as a lazy-list item and picks the input widget
 * from the field's type. The item at the index is cast to a field and its state is looked up by
 * name in the form data. Edits go to a local copy of the value and are also passed, with the field
 * name, to the change callback.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

import org.jetbrains.compose.resources.stringResource

import ru.jalsadex.campus.data.model.CertificateStructure
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.no
import ru.jalsadex.campus.resources.yes

private class CertificateRequestFormItem(private val items: List<Any>, private val content: CertificateRequestFormData, private val onFieldValueChange: (String, String) -> Unit) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        // Every item must be a CertificateStructure.Field, or this cast throws ClassCastException.
        val field = item as CertificateStructure.Field
        val description = field.description
        // getValue throws NoSuchElementException when the form data holds no state for this field
        // name.
        val state = content.fieldStates.getValue(field.name)
        val fieldValue = state.value
        // Keyed on the stored value, so the local copy is rebuilt whenever the form data's value
        // changes.
        val fieldValueState = remember(fieldValue) { mutableStateOf(state.value) }
        val onValueChange = remember(fieldValueState, onFieldValueChange, field) {
            { newValue: String ->
                fieldValueState.value = newValue
                onFieldValueChange(field.name, newValue)
            }
        }

        when (field.type) {
            CertificateStructure.FieldType.String -> {
                // The e-mail address field also shows its validation error
                if (field.name == EMAIL_FIELD_NAME) EmailField(fieldValueState.value, onValueChange, description, state.error)
                else TextField(fieldValueState.value, onValueChange, description)
            }

            CertificateStructure.FieldType.Int -> NumberField(fieldValueState.value, onValueChange, description)
            // A boolean is chosen from a two-item list of the localized yes and no strings.
            CertificateStructure.FieldType.Bool -> ListField(
                fieldValueState.value,
                onValueChange,
                description,
                listOf(stringResource(Res.string.yes), stringResource(Res.string.no))
            )

            CertificateStructure.FieldType.Date -> DateField(fieldValueState.value, onValueChange, description, field.dateFormat)
            // A list field offers the description of each option.
            CertificateStructure.FieldType.List -> ListField(fieldValueState.value, onValueChange, description, field.listOptions.map { option -> option.description })
        }
    }
}
