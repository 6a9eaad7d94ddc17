/*
 * Holds the state for a membership screen: perks fetched once, a QR code refetched shortly before
 * it expires, and a clock shown in server time. Each fetch runs in viewModelScope and publishes
 * its result to LiveData with postValue. A successful QR fetch updates clockDrift, restarts the
 * clock loop and schedules the next fetch, so QR fetching repeats until its job is cancelled.
 * cancelTimers stops both loops and startTimers resumes them.
 */
package net.garvolia.android.fragments.clubs.membershipFragment

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.haroldadmin.cnradapter.NetworkResponse
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.garvolia.android.R
import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.api.exceptions.NyxExceptionNotFound
import net.garvolia.android.api.exceptions.toNyxException
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.Perk
import net.garvolia.android.entity.data.QrCode
import net.garvolia.android.util.TimeFormatter
import net.garvolia.android.view_models.NyxViewModel

class VMMembershipFragment(
    app: Application,
    val identity: Identity
) : NyxViewModel(app) {

    /**
     * Holds either a pending delayed refetch or a running fetch, so cancelling it stops the QR
     * refresh chain.
     */
    private var qrFetchJob: Job? = null
    private var currentTimeJob: Job? = null

    val loading = MutableLiveData<Boolean>(false)
    val perks = MutableLiveData<ArrayList<Perk>>()
    val qrCode = MutableLiveData<QrCode>()
    val currentTime = MutableLiveData<String>()

    val perksError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()
    val qrErrorMessage = MutableLiveData<String>()

    // Offset between the device clock and the server clock in seconds
    private var clockDrift: Int = 0

    init {
        startCurrentTimeJob()
        // Both fetches start at construction, and the non-null assertion throws if the identity
        // has no membership.
        fetchPerks(identity.membership!!.id)
        fetchQrCode(identity.membership!!.id)
    }

    private fun fetchPerks(id: String) {
        loading.postValue(true)
        viewModelScope.launch {
            val response = NyxService.instance.newService.getPerks(id)

            when (response) {
                is NetworkResponse.Success -> {
                    perks.postValue(response.body)
                }

                else -> {
                    // A not-found error is ignored and leaves perks unset, while any other error
                    // is published whole through perksError.
                    when (response.toNyxException()?.parse()) {
                        is NyxExceptionNotFound -> {}

                        else -> {
                            @Suppress("UNCHECKED_CAST")
                            perksError.postValue(response as NetworkResponse.Error<*, NyxException>)
                        }
                    }
                }
            }

            // Runs after both the success and the error branch, so loading always returns to
            // false.
            loading.postValue(false)
        }
    }

    internal fun fetchQrAfterDelay(delayInMilli: Long) {
        // Cancelling any earlier job first leaves at most one pending refetch.
        qrFetchJob?.cancel()
        qrFetchJob = viewModelScope.launch {
            delay(delayInMilli)
            fetchQrCode(identity.membership!!.id)
        }
    }

    internal fun fetchQrCode(id: String) {
        qrFetchJob = viewModelScope.launch {
            val response = NyxService.instance.newService.getQrCode(id)

            when (response) {
                is NetworkResponse.Success -> {
                    qrCode.postValue(response.body)
                    // Example: the device reads 1000 s and the server reports 995 s, giving a
                    // drift of 5, so device time minus 5 s matches server time.
                    clockDrift = ((Date().time / 1000) - response.body.currentTime).toInt()
                    startCurrentTimeJob()
                    // Each success queues the next fetch, which keeps the refresh loop going.
                    fetchQrAfterDelay(getRefreshDelay(response.body))
                }

                else -> {
                    when (response.toNyxException()?.parse()) {
                        is NyxExceptionNotFound -> {
                            qrErrorMessage.postValue(context.getString(
                                R.string.fragment_membership_qr_code_message_not_found
                            ))
                        }

                        else -> {
                            qrErrorMessage.postValue(context.getString(
                                R.string.fragment_membership_qr_code_message_retrying
                            ))
                            // Errors other than not-found retry after 3 seconds, while not-found
                            // ends the chain.
                            fetchQrAfterDelay(3000)
                        }
                    }
                }
            }
        }
    }

    // Set the timer 15 seconds before the token expires
    internal fun getRefreshDelay(code: QrCode): Long {
        // Server time is device seconds minus drift. Example: expiresAt 1100 and server time 1000
        // give 1100 − 1000 − 15 = 85, which returns 85000 ms. A code that expires within 15 s
        // gives zero or a negative value, and delay returns at once for those.
        val remainingDelay = code.expiresAt - ((Date().time / 1000) - clockDrift).toInt() - 15
        return remainingDelay * 1000L
    }

    internal fun startCurrentTimeJob() {
        currentTimeJob?.cancel()

        currentTimeJob = viewModelScope.launch {
            do {
                // Subtracting the drift each second shows server time rather than device time.
                currentTime.postValue(
                    TimeFormatter.toDateString(
                        Date(Date().time - (clockDrift * 1000)),
                        "HH:mm:ss"))
                delay(1000)
            } while (true)
        }
    }

    private fun startQrRefreshTimer() {
        // An active fetch or a pending refetch is left running, so the chain is not doubled.
        if (qrFetchJob?.isActive == true) return

        val qrCode = qrCode.value
        if (qrCode == null) {
            fetchQrCode(identity.membership!!.id)
        } else {
            // Uses the stored code's expiry instead of fetching again at once.
            fetchQrAfterDelay(getRefreshDelay(qrCode))
        }
    }

    /**
     * Both loops stay stopped until startTimers is called.
     */
    fun cancelTimers() {
        currentTimeJob?.cancel()
        qrFetchJob?.cancel()
    }

    fun startTimers() {
        startCurrentTimeJob()
        startQrRefreshTimer()
    }

}
