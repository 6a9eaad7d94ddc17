package net.garvolia.android.api.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Tells the server which version of its API the app speaks, so it can answer deprecated or
 * update_required to an app that is too old.
 */
class ApiVersionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header(HEADER, VERSION).build())

    companion object {
        const val HEADER = "Api-Version"
        const val VERSION = "3"
    }
}
