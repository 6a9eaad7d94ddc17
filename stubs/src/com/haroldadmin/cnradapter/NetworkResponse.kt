// Stand-in for NetworkResponseAdapter (com.haroldadmin.cnradapter), because no package registry
// reachable here serves it. Written from the app's callers: the outcome of a suspend Retrofit call,
// either the body or one of three kinds of error.
package com.haroldadmin.cnradapter

import java.io.IOException

/** S is the body of a successful answer, E the type that an error body is read into. */
sealed class NetworkResponse<out S : Any, out E : Any> {

    data class Success<S : Any>(val body: S) : NetworkResponse<S, Nothing>()

    sealed class Error<out S : Any, out E : Any> : NetworkResponse<S, E>() {
        abstract val body: E?
        abstract val error: Throwable
    }

    /**
     * The server answered with an error status, or with a success status but without the body the
     * call declares (such as 204). body is the error body read as E, or null when there was none or
     * it could not be read (error then says why).
     */
    data class ServerError<S : Any, E : Any>(
        override val body: E?,
        val code: Int,
        override val error: Throwable
    ) : Error<S, E>()

    /** The request or the reading of the answer failed with an IOException. */
    data class NetworkError(override val error: IOException) : Error<Nothing, Nothing>() {
        override val body: Nothing? get() = null
    }

    /** Anything else that went wrong. */
    data class UnknownError(override val error: Throwable) : Error<Nothing, Nothing>() {
        override val body: Nothing? get() = null
    }
}
