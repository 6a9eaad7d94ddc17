/*
 * Lets Retrofit service methods return NyxCall<X> and sorts each finished request into at most one
 * outcome callback. The factory's get builds an ErrorHandlingCallAdapter holding the body type and
 * Retrofit's callback executor. Its adapt wraps the raw Call in a NyxCallAdapter.
 * NyxCallAdapter.enqueue hands the request to Retrofit, then posts the response or failure to that
 * executor, where it picks success, unauthorized, error, network error or unknown error and ends
 * with onRequestEnd.
 */
package net.garvolia.android.api.adapters

import com.google.gson.stream.MalformedJsonException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.Executor
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.api.exceptions.NyxExceptionUnauthorized
import net.garvolia.android.entity.NyxUnauthorizedType
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

open class NyxApiCallAdapter {

    object NyxApiCallAdapterFactory : CallAdapter.Factory() {
        private class ErrorHandlingCallAdapter<R : Any>(
            private val responseType: Type,
            private val callbackExecutor: Executor
        ) :
            CallAdapter<R, NyxCall<R>> {

            override fun responseType(): Type {
                return responseType
            }

            override fun adapt(call: Call<R>): NyxCall<R> {
                return NyxCallAdapter<R>(call, callbackExecutor)
            }
        }

        override fun get(
            returnType: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): CallAdapter<*, *>? {

            // Returning null tells Retrofit this factory does not handle the type, so it tries the
            // next registered factory.
            if (getRawType(returnType) != NyxCall::class.java) {
                return null
            }

            // A raw NyxCall with no type argument fails when the service interface is built, not
            // when a request is made.
            if (returnType !is ParameterizedType) {
                throw IllegalStateException(
                    "NyxCall must have generic type (e.g., NyxCall<ResponseBody>)"
                )
            }

            // For NyxCall<List<Item>> this yields List<Item>, which Retrofit uses to pick the body
            // converter; the <Any> below only satisfies the generic bound.
            val responseType = getParameterUpperBound(0, returnType)
            // All callbacks run on this executor; the !! throws if Retrofit reports none.
            val callbackExecutor = retrofit.callbackExecutor()!!
            return ErrorHandlingCallAdapter<Any>(responseType, callbackExecutor)
        }
    }

    class NyxCallAdapter<T : Any>(
        private val call: Call<T>,
        private val callbackExecutor: Executor
    ) : NyxCall<T> {

        override fun enqueue(callbackInterface: NyxCallbackInterface<T>) {
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    callbackExecutor.execute {
                        // Codes outside both ranges, such as 304, call no outcome callback; only
                        // onRequestEnd runs.
                        when (response.code()) {
                            in 200..299 -> {
                                callbackInterface.onSuccess(response)
                            }
                            in 400..599 -> {

                                try {
                                    // A null error body, JSON that does not fit NyxException, or
                                    // an exception thrown from either callback below all land in
                                    // the catch and become onUnknownError.
                                    val nyxException = Gson().fromJson(
                                        response.errorBody()!!.string(),
                                        NyxException::class.java
                                    )

                                    // Only this data value counts as unauthorized; any other error
                                    // body, even with a 401 status, goes to onError.
                                    if (nyxException.data == NyxUnauthorizedType.INVALID_CREDENTIALS.type) {
                                        callbackInterface.onUnauthorized(
                                            NyxExceptionUnauthorized(
                                                nyxException.errorCode,
                                                nyxException.description,
                                                nyxException.data as String
                                            )
                                        )
                                    } else {
                                        callbackInterface.onError(nyxException)
                                    }
                                } catch (e: Exception) {
                                    callbackInterface.onUnknownError()
                                }
                            }
                        }
                        // Runs after every branch, including unmatched codes, so the end of the
                        // request is signalled whatever the outcome.
                        callbackInterface.onRequestEnd()
                    }
                }

                override fun onFailure(call: Call<T>, throwable: Throwable) {
                    // A cancelled call gets no callbacks, not even onRequestEnd.
                    if (!call.isCanceled) {
                        callbackExecutor.execute {
                            // MalformedJsonException extends IOException, so it must be matched
                            // first or bad JSON would be shown as a network error.
                            when (throwable) {
                                is MalformedJsonException -> {
                                    callbackInterface.onUnknownError()
                                    reportMalformedJsonExceptionToCrashlytics(call = call, e = throwable)
                                }
                                is IOException -> callbackInterface.onNetworkError()
                                else -> callbackInterface.onUnknownError()
                            }
                            callbackInterface.onRequestEnd()
                        }
                    }
                }
            })
        }


        /**
         * Adds the HTTP method and URL as custom keys before recording, so the report shows which
         * request returned unparsable JSON.
         */
        private fun reportMalformedJsonExceptionToCrashlytics(call: Call<T>, e: Exception) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("Request type", call.request().method)
            crashlytics.setCustomKey("Endpoint", call.request().url.toString())
            crashlytics.recordException(e)
        }
    }
}
