package ru.jalsadex.campus.data.model

import io.ktor.client.plugins.ResponseException
import java.io.IOException
import kotlinx.serialization.SerializationException

/**
 * Success requires a non-null value, so a null payload cannot be reported as success; failures are
 * split by exception type.
 */
sealed interface ApiResult<out T> {
    class Success<out T : Any>(val value: T) : ApiResult<T>

    sealed interface Failure : ApiResult<Nothing> {
        /**
         * Wraps a Ktor ResponseException, raised for non-success HTTP status responses.
         */
        class HttpFailure(val exception: ResponseException) : Failure

        class NetworkFailure(val exception: IOException) : Failure

        class ApiFailure(val exception: SerializationException) : Failure

        class UnknownFailure(val exception: Throwable) : Failure
    }
}
