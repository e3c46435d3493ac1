/*
 * Draws the contracts screen: a transparent top bar over a loading, error or pull-to-refresh list
 * view, with a snackbar for the single message State may carry. Each contract card shows its
 * number, name, validity period and whichever next, outstanding and overpayment entries exist,
 * plus a pay button when next or outstanding payment carries QR code content. The list is the haze
 * source and the top bar the haze effect, so content scrolled under the bar is blurred behind it.
 * Every user action leaves the screen as an Event through state.onEvent.
 */
package ru.jalsadex.campus.screen.contracts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.slack.circuit.codegen.annotations.CircuitInject
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource
import dev.chrisbanes.haze.materials.HazeMaterials
import dev.chrisbanes.haze.rememberHazeState
import kotlinx.datetime.format
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ru.jalsadex.campus.data.model.ContractInfo
import ru.jalsadex.campus.data.model.PaymentDetails
import ru.jalsadex.campus.resources.Res
import ru.jalsadex.campus.resources.contract_next_payment_label
import ru.jalsadex.campus.resources.contract_number
import ru.jalsadex.campus.resources.contract_outstanding_payment_label
import ru.jalsadex.campus.resources.contract_overpayment_label
import ru.jalsadex.campus.resources.contract_validity_period
import ru.jalsadex.campus.resources.contracts_info_message
import ru.jalsadex.campus.resources.contracts_support_email
import ru.jalsadex.campus.resources.img_empty_state_placeholder_document
import ru.jalsadex.campus.resources.no_contracts
import ru.jalsadex.campus.screen.contracts.ContractsScreen.Event
import ru.jalsadex.campus.screen.contracts.ContractsScreen.State
import ru.jalsadex.campus.ui.component.EmptyContent
import ru.jalsadex.campus.ui.component.ErrorContent
import ru.jalsadex.campus.ui.component.LoadingContent
import ru.jalsadex.campus.ui.component.OpenDrawerIconButton
import ru.jalsadex.campus.ui.component.PullToRefreshBox
import ru.jalsadex.campus.util.DateTimeFormat
import ru.jalsadex.campus.util.plus
import software.amazon.lastmile.kotlin.inject.anvil.AppScope

/**
 * Registered with CircuitInject for ContractsScreen; a State that is not loading and has neither
 * an error nor contracts draws only the top bar.
 */
@CircuitInject(ContractsScreen::class, AppScope::class)
@Composable
internal fun Contracts(state: State, modifier: Modifier = Modifier) {
    // Shared by the list, marked with hazeSource, and the top bar, which draws the blurred list
    // behind itself through hazeEffect.
    val hazeState = rememberHazeState()
    // Remembered, so the same host and any snackbar it is showing survive recompositions caused by
    // new States.
    val snackbarHostState = remember { SnackbarHostState() }
    // If State replaces the message before its snackbar ends, or clears it, the running effect is
    // cancelled inside showSnackbar and MessageShown is never sent for the old message.
    state.message?.let { message ->
        val messageText = message.text.asString()
        // Keyed on the message, so each one shows once; MessageShown follows the snackbar's end.
        LaunchedEffect(message) {
            snackbarHostState.showSnackbar(messageText)
            state.onEvent(Event.MessageShown(message.id))
        }
    }
    Scaffold(
        modifier = modifier,
        topBar = {
            TopAppBar(
                title = ComposableSingletonsContractsUiKt.contractsTitle,
                navigationIcon = { OpenDrawerIconButton(onClick = { state.onEvent(Event.OpenDrawerClicked) }) },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    scrolledContainerColor = Color.Transparent,
                ),
                modifier = Modifier.hazeEffect(hazeState, HazeMaterials.regular()),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { contentPadding ->
        when {
            // Loading wins over an error, and an error over a list loaded before.
            state.isLoading -> LoadingContent(contentPadding = contentPadding)
            state.error != null -> ErrorContent(
                contentPadding = contentPadding,
                onRetry = { state.onEvent(Event.RetryLoadClicked) },
            )
            // PullToRefreshBox wraps both the list and the empty view, so a refresh can be started
            // from either; the Scaffold padding is passed to it as well as to the content.
            state.contracts != null -> PullToRefreshBox(
                isRefreshing = state.isRefreshing,
                onRefresh = { state.onEvent(Event.RefreshRequested) },
                contentPadding = contentPadding,
            ) {
                if (state.contracts.isNotEmpty()) {
                    // hazeSource marks the list as the content the top bar blurs.
                    ContractsContent(
                        contracts = state.contracts,
                        // The nearest payment's code is offered first, then the outstanding one's.
                        onPayClick = { contract ->
                            contract.paymentQrCode()?.let { state.onEvent(Event.PayClicked(it)) }
                        },
                        contentPadding = contentPadding,
                        modifier = Modifier.hazeSource(hazeState),
                    )
                } else {
                    // Scrollable, so the pull gesture still reaches the empty screen.
                    EmptyContent(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        contentPadding = contentPadding,
                        text = stringResource(Res.string.no_contracts),
                        image = Res.drawable.img_empty_state_placeholder_document,
                    )
                }
            }
        }
    }
}

/**
 * Example: a nextPayment with null qrCodeContent and an outstandingPayment carrying a code yields
 * the outstanding code; when neither has one the result is null, which hides the pay button and
 * makes a pay click send nothing. Overpayment never supplies a code.
 */
private fun ContractInfo.paymentQrCode(): String? =
    nextPayment?.qrCodeContent ?: outstandingPayment?.qrCodeContent

/**
 * The info message comes first, then one ContractItem per contract; 16 dp horizontal and 12 dp
 * vertical padding are combined with the Scaffold padding by plus, so the list starts below the
 * bar yet can scroll under it.
 */
@Composable
private fun ContractsContent(
    contracts: List<ContractInfo>,
    onPayClick: (ContractInfo) -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(16.dp, 12.dp) + contentPadding,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A fixed first item, so the info message scrolls away together with the contracts.
        item(content = ComposableSingletonsContractsUiKt.contractsInfoItem)
        // Contracts are keyed by number, so numbers must be unique within the list.
        items(
            count = contracts.size,
            key = ContractsContentKeyIndex({ (it as ContractInfo).number }, contracts),
            contentType = ContractsContentTypeIndex(ContractsContentNullKey, contracts),
            // The row class is called directly: handed over as the item lambda it lacks the composable entry point
            itemContent = { index -> ContractsContentItemContent(contracts, onPayClick).invoke(this, index) },
        )
    }
}

/**
 * The address is shown as the resource gives it but trimmed before it goes into the mailto URI, so
 * stray spaces in the resource do not end up in the link.
 */
@Composable
internal fun ContractsInfoMessage(modifier: Modifier = Modifier) {
    // Read here during composition, because a CompositionLocal cannot be read inside the click
    // lambda, which runs outside it.
    val uriHandler = LocalUriHandler.current
    val email = stringResource(Res.string.contracts_support_email)
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(
            text = stringResource(Res.string.contracts_info_message),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = email,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.clickable { uriHandler.openUri("mailto:${email.trim()}") },
        )
    }
}

/**
 * Each payment row appears only when that payment is non-null, so a contract with no payments
 * shows just its number, name and validity period.
 */
@Composable
internal fun ContractItem(
    contract: ContractInfo,
    onPayClick: (ContractInfo) -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceContainerLow),
    ) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = stringResource(Res.string.contract_number, contract.number),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
            Text(text = contract.name, style = MaterialTheme.typography.titleMedium)
            // Both validity dates use the same ddMMyyyy format as the payment dates below.
            Text(
                text = stringResource(
                    Res.string.contract_validity_period,
                    contract.startDate.format(DateTimeFormat.ddMMyyyy),
                    contract.endDate.format(DateTimeFormat.ddMMyyyy),
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            contract.nextPayment?.let { PaymentRow(Res.string.contract_next_payment_label, it) }
            contract.outstandingPayment?.let { PaymentRow(Res.string.contract_outstanding_payment_label, it) }
            // Overpayment gets a row but never a pay button, since paymentQrCode reads only the
            // next and outstanding payments.
            contract.overpayment?.let { PaymentRow(Res.string.contract_overpayment_label, it) }
            // The button appears only when a payment carries a code to show.
            if (contract.paymentQrCode() != null) {
                // Hands over the whole contract; Contracts resolves the code again with
                // paymentQrCode before it sends PayClicked.
                FilledTonalButton(
                    onClick = { onPayClick(contract) },
                    modifier = Modifier.align(Alignment.End),
                    content = ComposableSingletonsContractsUiKt.qrCodeRowContent,
                )
            }
        }
    }
}

/**
 * Label and date stack on the left and take the width the amount leaves; the amount is shown with
 * plain toString, with no currency or digit grouping added here.
 */
@Composable
private fun PaymentRow(label: StringResource, payment: PaymentDetails) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = stringResource(label), style = MaterialTheme.typography.bodyMedium)
            Text(
                text = payment.date.format(DateTimeFormat.ddMMyyyy),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Text(text = payment.amount.toString(), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Medium)
    }
}
