/*
 * Forwards each nullable user id downstream as a boolean: null becomes false, and any integer
 * becomes true.
 */
package ru.jalsadex.campus.data.store

import kotlinx.coroutines.flow.FlowCollector

class IsSignedInCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        collector.emit(value != null)
    }
}
