/*
 * Represents the outcome of an API call as either a Success holding a non-null value or one of
 * four Failure kinds, each keeping the exception that caused it. map and mapCatching transform
 * only a Success and pass any Failure through untouched. fold collapses both sides into one value,
 * and the on* helpers run a side effect for one case and return the same result so calls can be
 * chained.
 */
package ru.jalsadex.campus.data.model

import io.ktor.client.plugins.ResponseException
import java.io.IOException
import kotlinx.serialization.SerializationException

/**
 * The interface is covariant in T, and Failure extends ApiResult<Nothing>, so a single Failure
 * instance can stand for a result of any type.
 */
sealed interface ApiResult<out T> {
    /**
     * The T : Any bound keeps null out of Success, so a null from successOrNull always means a
     * Failure.
     */
    class Success<out T : Any>(val value: T) : ApiResult<T>

    sealed interface Failure : ApiResult<Nothing> {
        class HttpFailure(val exception: ResponseException) : Failure

        class NetworkFailure(val exception: IOException) : Failure

        class ApiFailure(val exception: SerializationException) : Failure

        class UnknownFailure(val exception: Throwable) : Failure
    }
}

fun ApiResult<*>.isSuccess(): Boolean = this is ApiResult.Success

fun ApiResult<*>.isFailure(): Boolean = this is ApiResult.Failure

fun <T> ApiResult<T>.successOrNull(): T? = when (this) {
    is ApiResult.Success -> this.value
    is ApiResult.Failure -> null
}

/**
 * T must be a subtype of R so that the success value and the fallback share one return type; for
 * example, an ApiResult<Int> with a fallback lambda returning 0 yields an Int.
 */
inline fun <R, T : R> ApiResult<T>.successOrElse(onFailure: (ApiResult.Failure) -> R): R = when (this) {
    is ApiResult.Success -> value
    is ApiResult.Failure -> onFailure(this)
}

inline fun <R : Any, T> ApiResult<T>.map(transform: (T) -> R): ApiResult<R> = when (this) {
    is ApiResult.Success -> ApiResult.Success(transform(value))
    is ApiResult.Failure -> this
}

/**
 * Any exception thrown by transform is caught by runCatching and turned into an UnknownFailure
 * instead of propagating to the caller.
 */
inline fun <R : Any, T> ApiResult<T>.mapCatching(transform: (T) -> R): ApiResult<R> = when (this) {
    is ApiResult.Success -> runCatching { transform(value) }.fold(
        onSuccess = { ApiResult.Success(it) },
        onFailure = { ApiResult.Failure.UnknownFailure(it) }
    )
    is ApiResult.Failure -> this
}

inline fun <R, T> ApiResult<T>.fold(
    onSuccess: (T) -> R,
    onFailure: (ApiResult.Failure) -> R
): R = when (this) {
    is ApiResult.Success -> onSuccess(value)
    is ApiResult.Failure -> onFailure(this)
}

/**
 * This when is exhaustive over the sealed hierarchy, so adding a new Failure subtype makes this
 * function fail to compile until a branch for it is added.
 */
inline fun <R, T> ApiResult<T>.fold(
    onSuccess: (T) -> R,
    onHttpFailure: (ApiResult.Failure.HttpFailure) -> R,
    onApiFailure: (ApiResult.Failure.ApiFailure) -> R,
    onNetworkFailure: (ApiResult.Failure.NetworkFailure) -> R,
    onUnknownFailure: (ApiResult.Failure.UnknownFailure) -> R
): R = when (this) {
    is ApiResult.Success -> onSuccess(value)
    is ApiResult.Failure.HttpFailure -> onHttpFailure(this)
    is ApiResult.Failure.ApiFailure -> onApiFailure(this)
    is ApiResult.Failure.NetworkFailure -> onNetworkFailure(this)
    is ApiResult.Failure.UnknownFailure -> onUnknownFailure(this)
}

fun <T> ApiResult<T>.onFailure(action: (ApiResult.Failure) -> Unit): ApiResult<T> {
    if (this is ApiResult.Failure) {
        action(this)
    }
    return this
}

fun <T> ApiResult<T>.onHttpFailure(action: (ApiResult.Failure.HttpFailure) -> Unit): ApiResult<T> {
    if (this is ApiResult.Failure.HttpFailure) {
        action(this)
    }
    return this
}

fun <T> ApiResult<T>.onApiFailure(action: (ApiResult.Failure.ApiFailure) -> Unit): ApiResult<T> {
    if (this is ApiResult.Failure.ApiFailure) {
        action(this)
    }
    return this
}

fun <T> ApiResult<T>.onNetworkFailure(action: (ApiResult.Failure.NetworkFailure) -> Unit): ApiResult<T> {
    if (this is ApiResult.Failure.NetworkFailure) {
        action(this)
    }
    return this
}

fun <T> ApiResult<T>.onUnknownFailure(action: (ApiResult.Failure.UnknownFailure) -> Unit): ApiResult<T> {
    if (this is ApiResult.Failure.UnknownFailure) {
        action(this)
    }
    return this
}

fun <T> ApiResult<T>.onSuccess(action: (T) -> Unit): ApiResult<T> {
    if (this is ApiResult.Success) {
        action(value)
    }
    return this
}
