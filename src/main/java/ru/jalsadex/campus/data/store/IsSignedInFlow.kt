/*
 * Wraps a flow of nullable user ids so that its collectors receive true whenever an id is present.
 */
package ru.jalsadex.campus.data.store

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsSignedInFlow(private val flow: Flow<Int?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(IsSignedInCollector(collector))
    }
}
