/*
 * Drives the upgrade payment screen. On creation it loads the saved credit card and then,
 * depending on paymentMode, either loads a pending payment or builds the purchase item from the
 * payment plan. postUpgradeIdentity later sends the upgrade request and reports the outcome
 * through scaResponse or upgradeIdentityError. Results reach the UI through LiveData set with
 * postValue from coroutines in viewModelScope. Each request has a flag that is true while it runs.
 */
package net.garvolia.android.fragments.clubs.upgradePaymentFragment

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.haroldadmin.cnradapter.NetworkResponse

import kotlinx.coroutines.launch

import net.garvolia.android.api.NyxService
import net.garvolia.android.api.exceptions.NyxException
import net.garvolia.android.entity.data.CreditCard
import net.garvolia.android.entity.data.Identity
import net.garvolia.android.entity.data.PaymentPlan
import net.garvolia.android.entity.data.PendingPayment
import net.garvolia.android.entity.data.SCAResponse
import net.garvolia.android.entity.data.Upgrade
import net.garvolia.android.entity.data.UpgradeIdentityRequestBody
import net.garvolia.android.view_models.NyxViewModel
import net.garvolia.android.views.NyxCreditCardToggleSelected

/**
 * paymentPlan must be non-null unless paymentMode is PENDING_PAYMENT, because init dereferences it
 * with !!, and upgrade must be non-null as well for postUpgradeIdentity to work. In
 * PENDING_PAYMENT mode, identity.subscription must be non-null.
 */
class VMUpgradePaymentFragment(
    app: Application,
    val paymentMode: PaymentMode,
    val identity: Identity,
    val upgrade: Upgrade?,
    val paymentPlan: PaymentPlan?
) : NyxViewModel(app) {

    var hasClickedPayButton: Boolean = false
    val termsAccepted = MutableLiveData(false)

    val hasFetchedCreditCard = MutableLiveData(false)
    val savedCreditCard = MutableLiveData<CreditCard?>()

    /**
     * This reads false until the fetch completes, because savedCreditCard starts with no value, so
     * check hasFetchedCreditCard first.
     */
    val hasSavedCard: Boolean
        get() = savedCreditCard.value != null

    val selectedCreditCard = MutableLiveData(NyxCreditCardToggleSelected.NEW_CARD)

    val isNewCardValid = MutableLiveData(false)

    /**
     * Set from the payment plan in init, or from the pending payment once it loads. It stays empty
     * if that load fails.
     */
    val purchaseItem = MutableLiveData<PurchaseItem>()

    val isUpgradingIdentity = MutableLiveData(false)

    val scaResponse = MutableLiveData<SCAResponse>()
    val upgradeIdentityError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()

    val isFetchingPendingPayment = MutableLiveData(false)
    val pendingPayment = MutableLiveData<PendingPayment>()
    val pendingPaymentError = MutableLiveData<NetworkResponse.Error<*, NyxException>>()

    init {
        fetchCreditCard()
        if (paymentMode == PaymentMode.PENDING_PAYMENT) {
            // terms are accepted by default when paying pending invoice
            termsAccepted.postValue(true)
            // The pending payment is looked up by the subscription id, not the identity id.
            fetchPendingPayment(identity.subscription!!.id)
        } else { // payment plan payment
            val plan = paymentPlan!!
            purchaseItem.postValue(PurchaseItem(plan.amount, plan.currency))
        }
    }


    private fun fetchCreditCard() {
        viewModelScope.launch {
            val service = NyxService.instance.newService

            val response = service.getCreditCard()

            when (response) {
                is NetworkResponse.Success -> {
                    savedCreditCard.postValue(response.body)
                }

                is NetworkResponse.Error -> {
                    // A failed fetch is treated the same as having no saved card, and the error
                    // itself is not exposed.
                    savedCreditCard.postValue(null)
                }
            }
            // Posted after both success and error, so the screen can stop waiting either way.
            hasFetchedCreditCard.postValue(true)
        }
    }

    private fun fetchPendingPayment(id: String) {
        isFetchingPendingPayment.postValue(true)
        viewModelScope.launch {
            val service = NyxService.instance.newService

            val response = service.getPendingPayment(id)

            when (response) {
                is NetworkResponse.Success -> {
                    val pendingPayment = response.body
                    purchaseItem.postValue(PurchaseItem(pendingPayment.amount, pendingPayment.currency))
                    this@VMUpgradePaymentFragment.pendingPayment.postValue(pendingPayment)
                }

                is NetworkResponse.Error -> {
                    pendingPaymentError.postValue(response)
                }
            }


            isFetchingPendingPayment.postValue(false)
        }
    }

    fun postUpgradeIdentity(paymentMethod: String?) {
        isUpgradingIdentity.postValue(true)
        viewModelScope.launch {

            // In pending-payment mode both the plan id and lastEdit are null in the request body,
            // so only the payment method is set.
            val paymentPlanId: String? = if (paymentMode == PaymentMode.PENDING_PAYMENT) null else {
                paymentPlan!!.id
            }

            val lastEdit: Long? = if (paymentMode == PaymentMode.PENDING_PAYMENT) null else {
                upgrade!!.lastEdit
            }

            val requestBody = UpgradeIdentityRequestBody(
                paymentMethod = paymentMethod,
                paymentPlanId = paymentPlanId,
                paymentPlanLastEdit = lastEdit
            )

            val service = NyxService.instance.newService

            val response = service.upgradeIdentity(identityId = identity.id, body = requestBody)

            when (response) {
                is NetworkResponse.Success -> {
                    // The body goes to scaResponse and any error goes to upgradeIdentityError.
                    // isUpgradingIdentity is cleared after either outcome.
                    scaResponse.postValue(response.body)
                }

                is NetworkResponse.Error -> {
                    upgradeIdentityError.postValue(response)
                }
            }

            isUpgradingIdentity.postValue(false)
        }
    }
}
