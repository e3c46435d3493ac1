/*
 * Builds a certificate request from a filled form and sends it through UniversityApi, returning
 * the response or the error as a Result. The stored person id and the form's structure fill the
 * request header. Each structure field is looked up by name in fieldStates and converted to JSON
 * according to its declared type. Any exception during building or sending becomes Result.failure,
 * except cancellation.
 */
package ru.jalsadex.campus.screen.certificateRequestForm.usecase

import java.util.concurrent.CancellationException
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import me.tatarka.inject.annotations.Inject
import ru.jalsadex.campus.data.api.UniversityApi
import ru.jalsadex.campus.data.model.CertificateRequest
import ru.jalsadex.campus.data.model.CertificateRequestResponse
import ru.jalsadex.campus.data.model.CertificateStructure
import ru.jalsadex.campus.data.model.CertificateType
import ru.jalsadex.campus.data.store.UserDataStore
import ru.jalsadex.campus.screen.certificateRequestForm.CertificateRequestFormData

@Inject
class RequestCertificateUseCase(
    private val universityApi: UniversityApi,
    private val userDataStore: UserDataStore,
) {

    suspend operator fun invoke(
        content: CertificateRequestFormData
    ): Result<CertificateRequestResponse> {

        return try {
            // checkNotNull throws IllegalStateException when no person id is stored; the catch
            // below turns this into a failure, so nothing is sent.
            val personId = checkNotNull(userDataStore.personId)
            val type = CertificateType(content.certificateStructure.typeId, content.certificateStructure.name)
            // Building the fields is all-or-nothing: getValue throws if a structure field has no
            // state, and any conversion error aborts the request before the API call.
            val request = CertificateRequest(
                typeId = type.id,
                typeName = type.name,
                personId = personId,
                recordBook = content.recordBook.name,
                fields = content.certificateStructure.fields.map { field ->
                    val fieldValue = content.fieldStates.getValue(field.name).value
                    // Each field type maps to one JSON shape. For example, an Int field holding
                    // "12" becomes the number 12, while non-numeric or empty text makes toInt
                    // throw.
                    val element: JsonElement = when (field.type) {
                        CertificateStructure.FieldType.String -> JsonPrimitive(fieldValue)
                        CertificateStructure.FieldType.Int -> JsonPrimitive(fieldValue.toInt())
                        // Only the two literals below map to true and false; any other text,
                        // including an empty string, throws.
                        CertificateStructure.FieldType.Bool -> JsonPrimitive(
                            when (fieldValue) {
                                "Да" -> true
                                "Нет" -> false
                                else -> throw IllegalArgumentException("Invalid boolean value: $fieldValue")
                            }
                        )

                        CertificateStructure.FieldType.Date -> JsonPrimitive(fieldValue)
                        // List fields send the id of the option whose description was selected
                        CertificateStructure.FieldType.List -> buildJsonObject {
                            // first throws if no option's description equals the value; if several
                            // descriptions match, the earliest option's id is used.
                            put(
                                "id",
                                field.listOptions.first { it.description == fieldValue }.id
                            )
                        }
                    }

                    CertificateRequest.Field(
                        name = field.name,
                        value = element
                    )
                }
            )
            val response = universityApi.requestCertificate(request)
            Result.success(response)
        } catch (error: Throwable) {
            // Rethrown so coroutine cancellation propagates instead of being reported as a failed
            // request.
            if (error is CancellationException) throw error
            Result.failure(error)
        }
    }
}
