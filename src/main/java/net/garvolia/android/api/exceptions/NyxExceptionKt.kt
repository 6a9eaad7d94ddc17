/*
 * Returns the server-error body when it is a NyxException, otherwise null.
 */
package net.garvolia.android.api.exceptions

import com.haroldadmin.cnradapter.NetworkResponse

fun <S : Any, E : Any> NetworkResponse<S, E>.toNyxException(): NyxException? =
        if(this is NetworkResponse.ServerError<*, *> && body is NyxException)
            body as NyxException
        else
            null
