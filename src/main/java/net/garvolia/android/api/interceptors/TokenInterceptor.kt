package net.garvolia.android.api.interceptors

import net.garvolia.android.util.storage.CachingStorage
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds "Authorization: Bearer <jwt>" when a session JWT is stored; requests without a session go
 * out unchanged.
 */
class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val jwt = CachingStorage.instance.jwt
        val request = if (jwt.isNullOrEmpty()) chain.request()
            else chain.request().newBuilder().header("Authorization", "Bearer $jwt").build()
        return chain.proceed(request)
    }
}
