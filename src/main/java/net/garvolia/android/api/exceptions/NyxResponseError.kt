package net.garvolia.android.api.exceptions

import com.haroldadmin.cnradapter.NetworkResponse

/**
 * Any failed response of the coroutine API, with a NyxException as its error body.
 */
typealias NyxResponseError = NetworkResponse.Error<*, NyxException>
