/*
 * Loads a paged message list from the network service into LiveData that a fragment can observe.
 * Construction fetches the first page at once. fetchMessages takes a cursor string, where "0"
 * means the first page. Each successful response stores whether more pages exist in hasMore and
 * the cursor for the next call in getFrom. Failures go to the error LiveData, and loading is true
 * for the whole of each request.
 */
package net.garvolia.android.fragments.news.newsFragment

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.haroldadmin.cnradapter.NetworkResponse

import kotlinx.coroutines.launch

import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.entity.data.Message
import net.garvolia.android.view_models.NyxViewModel

class VMNewsFragment(private val app: Application) : NyxViewModel(app) {

    var hasMore = false
    val loading: MutableLiveData<Boolean> = MutableLiveData(false)
    val messages: MutableLiveData<ArrayList<Message>> = MutableLiveData()
    val error: MutableLiveData<NetworkResponse.Error<*, NyxException>> = MutableLiveData()
    var getFrom = "0"
    init {
        fetchMessages()
    }
    fun fetchMessages(from: String = "0") {

        loading.postValue(true)

        viewModelScope.launch {
            when (val response = NyxService.instance.newService.getMessageList(from)) {
                is NetworkResponse.Success -> {
                    hasMore = response.body.hasMore
                    if (hasMore) {
                        // The cursor is read only when the server reports more pages, so on the
                        // last page getFrom keeps its previous value.
                        getFrom = response.body.getFrom!!
                    }

                    // "0" is the first page, which replaces the list; later pages are appended
                    if (from == "0") {
                        messages.postValue(response.body.messages)
                    } else {
                        val newMessages = ArrayList<Message>()
                        // Builds a new list from the current list and the new page, so observers
                        // receive a different instance rather than the old one grown in place.
                        newMessages.addAll(messages.value!!)
                        newMessages.addAll(response.body.messages)
                        messages.postValue(newMessages)
                    }
                }
                is NetworkResponse.Error -> {
                    error.postValue(response)
                }
            }

            // This runs after either branch, so loading goes back to false on success and on error
            // alike.
            loading.postValue(false)
        }
    }
}
