/*
 * Backs a screen that shows one message and marks it read on the server. A message passed in is
 * published at once; otherwise the message with the notification id is fetched with getMessage and
 * then published. Observers read the message from data, the marked id from markedAsRead, a failed
 * fetch from error, and the fetch state from loading. All network calls run in viewModelScope, so
 * they are cancelled when the view model is cleared.
 */
package net.garvolia.android.fragments.news.messageFragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.launch
import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.api.exceptions.NyxResponseError
import net.garvolia.android.entity.data.Message
import net.garvolia.android.view_models.NyxViewModel

class VMMessageFragment(
    private val app: Application,
    private val notificationMsgId: String?,
    private val message: Message?
) : NyxViewModel(app) {

    val loading = MutableLiveData(false)

    val markedAsRead = MutableLiveData<String>()
    val data = MutableLiveData<Message>()
    val error = MutableLiveData<NetworkResponse.Error<*, NyxException>>()

    init {
        message?.let {
            data.postValue(message)
            // A passed-in message is marked read whatever its read flag is, unlike the fetched
            // path below.
            markAsRead(message.id)
        } ?: run {
            // At least one constructor argument must be non-null; with both null this throws
            // NullPointerException.
            fetchMessage(notificationMsgId!!)
        }
    }

    private fun fetchMessage(messageId: String) {
        loading.postValue(true)
        viewModelScope.launch {
            when (val response = NyxService.instance.newService.getMessage(messageId)) {
                is NetworkResponse.Success -> {
                    val fetchedMessage = response.body
                    data.postValue(fetchedMessage)
                    if (!fetchedMessage.read) {
                        markAsRead(fetchedMessage.id)
                    }
                }
                else -> {
                    error.postValue(response as NyxResponseError)
                }
            }
            // Runs after either branch, so loading falls back to false on success and failure
            // alike.
            loading.postValue(false)
        }
    }


    fun markAsRead(messageId: String) {
        viewModelScope.launch {
            when (val response = NyxService.instance.newService.markMessageAsRead(messageId)) {
                is NetworkResponse.Success -> {
                    // Only success is reported; a failed mark-as-read posts nothing.
                    markedAsRead.postValue(messageId)
                }
                else -> {}
            }
        }
    }
}
