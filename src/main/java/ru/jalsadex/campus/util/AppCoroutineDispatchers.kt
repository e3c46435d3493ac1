/*
 * Groups the dispatchers for I/O, separate database reads and writes, computation and the main
 * thread into one value.
 */
package ru.jalsadex.campus.util

import kotlinx.coroutines.CoroutineDispatcher

data class AppCoroutineDispatchers(
    val io: CoroutineDispatcher,
    val databaseWrite: CoroutineDispatcher,
    val databaseRead: CoroutineDispatcher,
    val computation: CoroutineDispatcher,
    val main: CoroutineDispatcher
)
