/*
 * Builds and holds the app's two Retrofit API clients as a process-wide singleton. service uses
 * callback-style calls through the app's own call adapter, and newService uses suspend functions
 * that return NetworkResponse. Both share one base URL, one Gson set up for snake_case field
 * names, and one OkHttp client with its interceptors. Each client is created on the first read of
 * its property and reused after that.
 */
package net.garvolia.android.api

import androidx.core.content.ContextCompat
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.haroldadmin.cnradapter.NetworkResponseAdapterFactory
import net.garvolia.android.api.adapters.NyxApiCallAdapter.NyxApiCallAdapterFactory
import net.garvolia.android.api.interceptors.ApiVersionInterceptor
import net.garvolia.android.api.interceptors.TokenInterceptor
import net.garvolia.android.api.interceptors.UserAgentInterceptor
import net.garvolia.android.app.MyApp
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class NyxService {

    /**
     * Building this client needs MyApp.context to be set already, because the callback executor is
     * taken from it.
     */
    val service: INyxService
        get() {
            if (_service == null) {
                _service = createRetrofitWithCallbacks().create(INyxService::class.java)
            }
            return _service!!
        }

    val newService: INewNyxService
        get() {
            if (_newService == null) {
                _newService = createRetrofitWithCoroutines().create(INewNyxService::class.java)
            }
            return _newService!!
        }

    private var _service: INyxService? = null
    private var _newService: INewNyxService? = null

    companion object {
        /**
         * Created on first use. Kotlin's default lazy mode is synchronized, so only one NyxService
         * is made.
         */
        val instance: NyxService by lazy { NyxService() }
    }

    /**
     * The API's address. The system property nyx.api.url points the app at another server (the backend stand-in
     * on this machine, for runs and tests).
     */
    private val baseUrl = System.getProperty("nyx.api.url") ?: "https://api.members.example/api/"

    /**
     * Maps camelCase fields to snake_case JSON names (firstName becomes first_name). It also
     * writes null fields as JSON null instead of dropping them.
     */
    private val gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .serializeNulls()
        .create()

    private val okHttpClient = getOKHTTPClient()

    private fun createRetrofitWithCallbacks(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            // The main-thread executor Retrofit picks by itself on a device, named here so that hosts Retrofit
            // doesn't take for Android (Robolectric) get it too.
            .callbackExecutor(ContextCompat.getMainExecutor(MyApp.context!!))
            .addCallAdapterFactory(NyxApiCallAdapterFactory)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }

    private fun createRetrofitWithCoroutines(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }

    /**
     * OkHttp runs application interceptors in the order they are added. Each request therefore
     * passes the user agent, token and API version interceptors in that order.
     */
    private fun getOKHTTPClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(UserAgentInterceptor("Nyx Android, v3.16.1"))
            .addInterceptor(TokenInterceptor())
            .addInterceptor(ApiVersionInterceptor())
            .build()
    }
}
