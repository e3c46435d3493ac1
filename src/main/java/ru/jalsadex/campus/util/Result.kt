package ru.jalsadex.campus.util

import java.util.concurrent.CancellationException

/**
 * Like runCatching, but cancellation is never captured into a failure, so cancelling a coroutine
 * still stops callers.
 */
suspend inline fun <T, R> T.cancellableRunCatching(block: suspend T.() -> R): Result<R> = try {
    Result.success(block())
} catch (e: CancellationException) {
    throw e // CancellationException must be rethrown to propagate cancellation
} catch (e: Throwable) {
    Result.failure(e)
}
