/*
 * Loads a paged invoice list and single invoice details through NyxService, exposing results,
 * errors and progress flags as LiveData. Creating the view model fetches the first page at skip 0.
 * Later calls with a larger skip append their items to the posted list. fetchInvoice runs on its
 * own, with separate result, error and progress fields.
 */
package net.garvolia.android.fragments.profile.invoicesFragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import kotlinx.coroutines.launch
import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.entity.data.Invoice
import net.garvolia.android.entity.data.InvoicesWrapper
import net.garvolia.android.view_models.NyxViewModel

class VMInvoicesFragment(app: Application) : NyxViewModel(app) {

    var loading = false
    var invoicesWrapper : InvoicesWrapper? = null

    val isInitialFetching: MutableLiveData<Boolean> = MutableLiveData(false)
    val isFetchingInvoice: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Stays null until the first successful page, then holds that page's hasMore value.
     */
    val hasMore : MutableLiveData<Boolean?> = MutableLiveData(null)
    val showSwipeRefresh : MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Stays true until the first response, success or error, is handled, so only the first fetch
     * raises isInitialFetching.
     */
    var isInitialFetch = true

    val invoices : MutableLiveData<ArrayList<Invoice>?> = MutableLiveData(null)
    val invoice : MutableLiveData<Invoice?> = MutableLiveData(null)
    val invoicesError : MutableLiveData<NetworkResponse.Error<*, NyxException>> = MutableLiveData()
    val invoiceError : MutableLiveData<NetworkResponse.Error<*, NyxException>> = MutableLiveData()

    init {
        fetchInvoices(0)
    }


    fun fetchInvoices(skip : Int){

        if (isInitialFetch)
            isInitialFetching.postValue(true)

        loading = true

        viewModelScope.launch {

            // The offset is sent as a string.
            val response = NyxService.instance.newService.getInvoices(skip.toString())

            when(response){
                is NetworkResponse.Success -> {
                    invoicesWrapper = response.body

                    // The first page replaces the list; later pages are appended to it.
                    invoices.postValue(if (skip == 0) invoicesWrapper!!.data else ArrayList(invoices.value.orEmpty() + invoicesWrapper!!.data))
                    hasMore.postValue(invoicesWrapper!!.hasMore)
                }
                else -> {
                    // Any response other than Success is cast to an Error carrying a NyxException.
                    invoicesError.postValue(response as NetworkResponse.Error<*, NyxException>)
                }
            }

            // These resets run after both branches, so spinners clear on failure too.
            isInitialFetching.postValue(false)
            loading = false
            showSwipeRefresh.postValue(false)
            isInitialFetch = false
        }
    }


    fun fetchInvoice(id : String) {
        isFetchingInvoice.postValue(true)
        viewModelScope.launch {
            val response = NyxService.instance.newService.getInvoice(id)

            when(response){
                is NetworkResponse.Success -> invoice.postValue(response.body)
                else -> invoiceError.postValue(response as NetworkResponse.Error<*, NyxException>)
            }
            // Cleared after either outcome.
            isFetchingInvoice.postValue(false)
        }
    }
}
