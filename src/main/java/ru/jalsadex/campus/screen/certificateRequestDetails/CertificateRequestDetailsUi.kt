/*
 * Shows the details of one certificate request as a Circuit screen. Its content comes only from
 * the State it is given. The Scaffold body picks one of three views: a loading indicator, an error
 * view with retry, or a list of the certificate's fields. User actions go back to the presenter
 * through state.onEvent as BackClicked or RetryLoadClicked. The field list is sorted by each
 * field's order once per details value.
 */
package ru.jalsadex.campus.screen.certificateRequestDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.slack.circuit.codegen.annotations.CircuitInject

import ru.jalsadex.campus.data.model.CertificateDetails
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsScreen.Event
import ru.jalsadex.campus.screen.certificateRequestDetails.CertificateRequestDetailsScreen.State
import ru.jalsadex.campus.ui.component.BackArrowIconButton
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.util.plus

import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * The checks run in order, so isLoading wins even when error is also set. If nothing is loading,
 * there is no error and certificateDetails is null, the body stays empty under the top bar.
 */
@CircuitInject(CertificateRequestDetailsScreen::class, AppScope::class)
@Composable
fun CertificateRequestDetails(
    state: State,
    modifier: Modifier = Modifier,
) = Scaffold(
    modifier = modifier,
    topBar = {
        CertificateRequestDetailsTopBar(
            onBackClick = { state.onEvent(Event.BackClicked) },
        )
    }
) { contentPadding ->
    if (state.isLoading) LoadingContent(contentPadding = contentPadding)
    else if (state.error != null) ErrorContent(
        contentPadding = contentPadding,
        onRetry = { state.onEvent(Event.RetryLoadClicked) }
    )
    else if (state.certificateDetails != null) {
        CertificateRequestDetailsContent(
            certificateDetails = state.certificateDetails,
            contentPadding = contentPadding
        )
    }
}

/**
 * Has a fixed title, and the back button only forwards the click to the caller.
 */
@Composable
private fun CertificateRequestDetailsTopBar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) = TopAppBar(
    modifier = modifier,
    title = { Text(text = "Сведения по заявлению") },
    navigationIcon = { BackArrowIconButton(onBackClick) },
)

@Composable
private fun CertificateRequestDetailsContent(
    certificateDetails: CertificateDetails,
    contentPadding: PaddingValues
) {
    // Keyed on certificateDetails, so the sort reruns only when a different details value arrives,
    // not on every recomposition. sortedBy is stable, so fields with equal order keep their
    // incoming order.
    val sortedFields = remember(certificateDetails) {
        certificateDetails.fields.sortedBy { it.order }
    }
    // Adds the fixed 16dp vertical and 4dp horizontal padding to the Scaffold's padding, so items
    // clear the top bar.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(vertical = 16.dp, horizontal = 4.dp) + contentPadding,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // LazyColumn needs distinct keys, so every field description in one certificate must be
        // unique.
        items(sortedFields, key = { it.description }) { CertificateFieldItem(field = it) }
    }
}

/**
 * A null, empty or blank value such as "  " is shown as "-", so each row always has supporting
 * text.
 */
@Composable
private fun CertificateFieldItem(field: CertificateDetails.Field) {
    ListItem(
        headlineContent = {
            Text(
                text = field.description,
                style = MaterialTheme.typography.titleMedium
            )
        },
        supportingContent = {
            val value: String = field.value?.takeIf { it.isNotBlank() } ?: "-"
            Text(
                text = value,
                style = MaterialTheme.typography.bodyLarge
            )
        }
    )
}
