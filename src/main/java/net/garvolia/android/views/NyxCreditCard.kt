/*
 * Shows a saved payment card as a brand icon, the last four digits and an expiry date, each held
 * in a child view of an inflated layout. The constructor binds the layout and caches the three
 * children, and the last4 and cardType setters and setExpire then push values into them. Nothing
 * is shown from these properties until they are assigned, because Kotlin stores their initial
 * values without running the setters.
 */
package net.garvolia.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import net.garvolia.android.R
import net.garvolia.android.databinding.NyxCreditCardBinding
import net.garvolia.android.entity.CreditCardType
import net.garvolia.android.entity.ui.UIEntry

class NyxCreditCard : ConstraintLayout {

    val binding: NyxCreditCardBinding
    
    private val iconView: NyxIconView
    private val expireView: TextView
    private val last4View: TextView

    /**
     * This is the only constructor, and it needs a non-null AttributeSet, so instances come from
     * layout inflation or from an explicit attribute set.
     */
    constructor(
        context: Context,
        attrSet: AttributeSet,
    ) : super(context, attrSet) {
        // Passing this with attachToParent true makes the card the parent of the inflated
        // children, and the child fields below can only be read after this call.
        this.binding = NyxCreditCardBinding.inflate(LayoutInflater.from(context), this, true)

        this.iconView = this.binding.nyxCreditCardIcon
        this.expireView = this.binding.nyxCreditCardExpires
        this.last4View = this.binding.nyxCreditCardLast4
    }

    var last4: String? = null
        set(value) {
            field = value
            // A null value clears the text.
            this.last4View.text = value
        }
    
    var cardType: CreditCardType = CreditCardType.UNKNOWN
        set(value) {
            field = value

            // Each brand maps to its own icon string with the BRAND type. UNIONPAY and UNKNOWN
            // both use the blank card glyph with THIN, so a UNIONPAY card shows the same icon as
            // an unrecognised one.
            when (value) {
                CreditCardType.VISA -> {
                    this.iconView.model = NyxIconViewModel(
                        UIEntry(this.context.getString(R.string.icon_visa)),
                        UIEntry(NyxIconType.BRAND),
                    )
                }
                CreditCardType.MASTERCARD -> {
                    this.iconView.model = NyxIconViewModel(
                        UIEntry(this.context.getString(R.string.icon_mastercard)),
                        UIEntry(NyxIconType.BRAND),
                    )
                }
                CreditCardType.AMEX -> {
                    this.iconView.model = NyxIconViewModel(
                        UIEntry(this.context.getString(R.string.icon_amex)),
                        UIEntry(NyxIconType.BRAND),
                    )
                }
                CreditCardType.DINERS -> {
                    this.iconView.model = NyxIconViewModel(
                        UIEntry(this.context.getString(R.string.icon_diners)),
                        UIEntry(NyxIconType.BRAND),
                    )
                }
                CreditCardType.JCB -> {
                    this.iconView.model = NyxIconViewModel(
                        UIEntry(this.context.getString(R.string.icon_jcb)),
                        UIEntry(NyxIconType.BRAND),
                    )
                }
                CreditCardType.DISCOVER -> {
                    this.iconView.model = NyxIconViewModel(
                        UIEntry(this.context.getString(R.string.icon_discover)),
                        UIEntry(NyxIconType.BRAND),
                    )
                }
                CreditCardType.UNIONPAY -> {
                    this.iconView.model = NyxIconViewModel(
                        UIEntry(this.context.getString(R.string.icon_credit_card_blank)),
                        UIEntry(NyxIconType.THIN),
                    )
                }
                CreditCardType.UNKNOWN -> {
                    this.iconView.model = NyxIconViewModel(
                        UIEntry(this.context.getString(R.string.icon_credit_card_blank)),
                        UIEntry(NyxIconType.THIN),
                    )
                }
            }
        }

    /**
     * Month and year go unchecked into the resource's format arguments in that order, so any zero
     * padding or year shortening comes from the string resource.
     */
    fun setExpire(month: Int, year: Int) {
        this.expireView.text = this.context.getString(R.string.nyx_credit_card_expire_date, month, year)
    }
}
