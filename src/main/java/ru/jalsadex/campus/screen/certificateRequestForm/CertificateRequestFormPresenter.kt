/*
 * Runs the state logic of the certificate request form. present() keeps the loading, error,
 * content and sending flags in retained state, loads the form data for the screen's certificate
 * type, and returns a State whose event callback edits fields, validates and submits. Validation
 * runs in order: any blank field stops submission first, then the e-mail field's format is
 * checked. Only a submit whose response reports success pops the screen with a success Result;
 * every other outcome emits a message through the UiMessageManager.
 */
package ru.jalsadex.campus.screen.certificateRequestForm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue

import co.touchlab.kermit.Logger

import com.slack.circuit.codegen.annotations.CircuitInject
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.Navigator
import com.slack.circuit.runtime.presenter.Presenter

import kotlinx.coroutines.launch

import me.tatarka.inject.annotations.Assisted
import me.tatarka.inject.annotations.Inject

import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.fill_required_fields
import ru.jalsadex.campus.resources.invalid_email_format
import ru.jalsadex.campus.screen.certificateRequestForm.usecase.FetchCertificateRequestFormDataUseCase
import ru.jalsadex.campus.screen.certificateRequestForm.usecase.IsEmailValidUseCase
import ru.jalsadex.campus.screen.certificateRequestForm.usecase.RequestCertificateUseCase
import ru.jalsadex.campus.util.UiMessage
import ru.jalsadex.campus.util.UiMessageManager
import ru.jalsadex.campus.util.UiText

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Name of the one structure field that gets e-mail format validation; it is compared with ==
 * against field names.
 */
const val EMAIL_FIELD_NAME = "АдресЭлектроннойПочты"

@CircuitInject(CertificateRequestFormScreen::class, AppScope::class)
@Inject
class CertificateRequestFormPresenter(
    @Assisted private val navigator: Navigator,
    @Assisted private val screen: CertificateRequestFormScreen,
    private val fetchCertificateRequestFormData: FetchCertificateRequestFormDataUseCase,
    private val requestCertificate: RequestCertificateUseCase,
) : Presenter<CertificateRequestFormScreen.State> {

    private val logger = Logger.withTag("CertificateRequestFormPresenter")

    @Composable
    override fun present(): CertificateRequestFormScreen.State {
        var isLoading by rememberRetained { mutableStateOf(false) }
        var error by rememberRetained { mutableStateOf<String?>(null) }
        var content by rememberRetained { mutableStateOf<CertificateRequestFormData?>(null) }
        var isSending by rememberRetained { mutableStateOf(false) }
        val uiMessageManager = rememberRetained { UiMessageManager() }
        val message by uiMessageManager.currentMessage.collectAsState()
        // Plain remember, unlike the retained values above: incrementing it restarts the load
        // effect below.
        var retryCount by remember { mutableIntStateOf(0) }
        val scope = rememberCoroutineScope()

        // Runs on first composition and after each retry; the content check means data already
        // loaded, and kept by rememberRetained, is not fetched again.
        LaunchedEffect(retryCount) {
            if (content == null) {
                isLoading = true
                // Clears the previous error so a retry shows loading instead of the old failure.
                error = null
                scope.launch {
                    fetchCertificateRequestFormData(screen.certificateTypeId)
                        .onSuccess { data -> content = data }
                        .onFailure { e ->
                            logger.w(e) { "Failed to load certificate request form data" }
                            // A null exception message gets a fixed text, so the failure still shows.
                            error = e.message ?: "Failed to load certificate request form data"
                        }
                    // Reached after both success and failure, so a finished fetch clears the
                    // loading flag either way.
                    isLoading = false
                }
            }
        }

        return CertificateRequestFormScreen.State(
            isLoading = isLoading,
            error = error,
            content = content,
            isSending = isSending,
            message = message,
        ) { event ->
            when (event) {
                is CertificateRequestFormScreen.Event.FieldValueChanged -> {
                    // Field events require loaded content; one arriving while content is null
                    // throws IllegalStateException.
                    val data = checkNotNull(content)
                    val updatedFields = data.fieldStates.toMutableMap()
                    // A fresh FieldState is built from the new value rather than copied from the
                    // old one, so an earlier e-mail error on that field is not carried over.
                    updatedFields[event.fieldName] = FieldState(value = event.value)
                    content = data.copy(fieldStates = updatedFields)
                }

                CertificateRequestFormScreen.Event.SendClicked -> {
                    val data = checkNotNull(content)

                    // isBlank treats whitespace-only input as empty, so a field holding "  " also
                    // blocks sending; this check runs before any e-mail validation.
                    val hasEmptyFields = data.fieldStates.values.any { it.value.isBlank() }
                    if (hasEmptyFields) {
                        uiMessageManager.emitMessage(UiMessage(UiText.Resource(Res.string.fill_required_fields)))
                        return@State
                    }

                    val updatedFields = data.fieldStates.toMutableMap()
                    var hasEmailError = false
                    // Only the e-mail field of the certificate structure gets format validation
                    data.certificateStructure.fields.forEach { field ->
                        if (field.name == EMAIL_FIELD_NAME) {
                            // The e-mail field must have an entry in fieldStates; if the structure
                            // lists it without one, this throws.
                            val fieldState = checkNotNull(data.fieldStates[field.name])
                            if (!IsEmailValidUseCase(fieldState.value)) {
                                updatedFields[field.name] = fieldState.copy(
                                    error = UiText.Resource(Res.string.invalid_email_format),
                                )
                                hasEmailError = true
                            }
                        }
                    }
                    // Content is written only on this path, so the field shows its format error
                    // alongside the emitted message.
                    if (hasEmailError) {
                        content = data.copy(fieldStates = updatedFields)
                        uiMessageManager.emitMessage(UiMessage(UiText.Resource(Res.string.invalid_email_format)))
                        return@State
                    }

                    // Set before launching so the UI can reflect the pending request; the
                    // coroutine clears it after both the success and the failure callback,
                    // including after a successful pop.
                    isSending = true
                    scope.launch {
                        requestCertificate(data)
                            .onSuccess { response ->
                                if (response.success) {
                                    // Popping with a Result lets the previous screen learn the
                                    // request succeeded; a response with success false keeps the
                                    // form open and shows the response message text as-is.
                                    navigator.pop(CertificateRequestFormScreen.Result(success = true))
                                } else {
                                    uiMessageManager.emitMessage(UiMessage(UiText.Raw(response.message)))
                                }
                            }
                            .onFailure { e ->
                                Logger.w(e) { "Failed to request certificate" }
                                uiMessageManager.emitMessage(UiMessage.fromThrowable(e))
                            }
                        isSending = false
                    }
                }

                CertificateRequestFormScreen.Event.CloseClicked -> navigator.pop()
                is CertificateRequestFormScreen.Event.MessageShown -> uiMessageManager.clearMessage(event.messageId)
                // Changing the key restarts the LaunchedEffect, which refetches only while content
                // is still null.
                CertificateRequestFormScreen.Event.RetryLoadClicked -> retryCount++
            }
        }
    }
}
