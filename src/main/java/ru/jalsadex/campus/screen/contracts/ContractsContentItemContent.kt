/*
 * Renders the contract at a given list position as a lazy-list item, handing it and the pay
 * callback to ContractItem.
 */
package ru.jalsadex.campus.screen.contracts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.jalsadex.campus.data.model.ContractInfo

class ContractsContentItemContent(
    private val items: List<ContractInfo>,
    private val onPayClick: (ContractInfo) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int): Unit {
        // The index must lie within items, otherwise the lookup throws.
        val contract = items[index]
        ContractItem(
            contract = contract,
            onPayClick = onPayClick,
        )
    }
}
