/*
 * Lets the user pay with either a stored card or a newly typed one, switching between a saved-card
 * view and a Stripe card input through a two-sided toggle. The savedCreditCard setter decides
 * whether the toggle is offered at all. The selected setter keeps the toggle position, the stored
 * choice and the visibility of the two card views in step. Events come in from the toggle and the
 * card input, update this view's state, and are then passed on to the optional delegate.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.PaymentMethod
import com.stripe.android.view.CardValidCallback
import net.garvolia.android.databinding.NyxCreditCardToggleBinding
import net.garvolia.android.entity.data.CreditCard

class NyxCreditCardToggle : ConstraintLayout {

    val binding: NyxCreditCardToggleBinding

    private var nyxToggleView: NyxToggle
    private var newCardView: NyxStripeCard
    private var savedCardView: NyxCreditCard

    private var isNewCardValid = false

    /**
     * The JvmName keeps this explicit setter from clashing on the JVM with the setDelegate
     * accessor generated for the delegate property.
     */
    @JvmName("changeDelegate") fun setDelegate(delegate: NyxCreditCardToggleDelegate?) { this.delegate = delegate }
    var delegate: NyxCreditCardToggleDelegate? = null

    var savedCreditCard: CreditCard? = null
        set(creditCard) {
            field = creditCard

            // Filling in a saved card shows the toggle but leaves the current selection and card
            // visibility unchanged, so the caller chooses which side appears.
            if (creditCard != null) {
                this.nyxToggleView.visibility = VISIBLE

                this.savedCardView.last4 = creditCard.last4
                this.savedCardView.setExpire(creditCard.expireMonth, creditCard.expireYear)
                this.savedCardView.cardType = creditCard.type
            } else {
                this.nyxToggleView.visibility = GONE
                this.savedCardView.visibility = GONE
                this.newCardView.visibility = VISIBLE

                // With no saved card left, the selected setter also forces the toggle to its right
                // side.
                this.selected = NyxCreditCardToggleSelected.NEW_CARD
            }
        }

    /**
     * When this initialiser runs, savedCreditCard is still null, so the starting value is always
     * NEW_CARD, and it is stored without running the setter.
     */
    var selected: NyxCreditCardToggleSelected = if (this.savedCreditCard != null) {
        NyxCreditCardToggleSelected.SAVED_CARD
    } else {
        NyxCreditCardToggleSelected.NEW_CARD
    }
        set(value) {
            // With no saved card, any requested value is replaced by NEW_CARD and the card views
            // are left as they are, so the saved side cannot be chosen.
            if (this.savedCreditCard == null) {
                this.nyxToggleView.setSelected(NyxToggleSelected.RIGHT)
                field = NyxCreditCardToggleSelected.NEW_CARD

                return
            }

            field = value

            // The enum's number is matched against the toggle's numbers, which relies on
            // SAVED_CARD sharing LEFT's number and NEW_CARD sharing RIGHT's. Any other number
            // throws.
            when (value.number) {
                NyxToggleSelected.LEFT.number, NyxToggleSelected.RIGHT.number -> {
                    this.nyxToggleView.setSelected(
                        if (value.number == NyxToggleSelected.LEFT.number) NyxToggleSelected.LEFT else NyxToggleSelected.RIGHT
                    )

                    if (value == NyxCreditCardToggleSelected.SAVED_CARD) {
                        this.newCardView.visibility = GONE
                        this.savedCardView.visibility = VISIBLE
                    } else {
                        this.newCardView.visibility = VISIBLE
                        this.savedCardView.visibility = GONE
                    }
                }
                else -> {
                    throw RuntimeException("selected must be either 0 or 1")
                }
            }
        }

    constructor(
        context: Context,
        attrSet: AttributeSet,
    ) : super(context, attrSet) {
        this.binding = NyxCreditCardToggleBinding.inflate(LayoutInflater.from(context), this, true)

        this.nyxToggleView = this.binding.nyxStripeCardInputToggleButtons
        this.newCardView = this.binding.nyxStripeCardInputCard
        this.savedCardView = this.binding.nyxCreditCardToggleSavedCreditCard

        // A left press selects the saved card and any other press selects the new card. The
        // selection is applied before the delegate hears of it.
        this.nyxToggleView.setDelegate(object : NyxToggleDelegate {
            override fun onNyxToggleSelectedChanged(selected: NyxToggleSelected) {
                if (selected.number == NyxToggleSelected.LEFT.number) {
                    this@NyxCreditCardToggle.selected = NyxCreditCardToggleSelected.SAVED_CARD
                    this@NyxCreditCardToggle.delegate?.onNyxToggleSelectedChanged(NyxCreditCardToggleSelected.SAVED_CARD)
                } else {
                    this@NyxCreditCardToggle.selected = NyxCreditCardToggleSelected.NEW_CARD
                    this@NyxCreditCardToggle.delegate?.onNyxToggleSelectedChanged(NyxCreditCardToggleSelected.NEW_CARD)
                }
            }
        })

        this.newCardView.setDelegate(object : NyxStripeCardDelegate {
            override fun onCardInput(isValid: Boolean, invalidFields: Set<CardValidCallback.Fields>) {
                // Validity is recorded before the result and the invalid fields are passed on to
                // the delegate.
                setNewCardValid(isValid)

                this@NyxCreditCardToggle.delegate?.onCardValid(isValid, invalidFields)
            }
        })
    }

    /**
     * Always builds the payment method from the new card input, whichever side is selected. The
     * result arrives through the Stripe callback.
     */
    fun createPaymentMethod(callback: ApiResultCallback<PaymentMethod>) {
        this.newCardView.createPaymentMethod(callback)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Only the toggle and the card input are enabled or disabled here; the saved card view is
        // left as it is.
        this.nyxToggleView.isEnabled = enabled
        this.newCardView.isEnabled = enabled
    }

    fun setNewCardValid(isValid: Boolean) {
        this.isNewCardValid = isValid
    }
}
