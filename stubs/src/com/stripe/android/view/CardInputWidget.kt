// Stand-in for the Stripe SDK's card form (com.stripe.android.view), because the real SDK needs
// artifacts that no registry reachable here serves, and it is a billing service. A plain row of three
// fields (number, expiry MM/YY, CVC) that checks what is typed and hands the card on; it charges nothing.
package com.stripe.android.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import com.stripe.android.model.PaymentMethodCreateParams
import java.util.Calendar

fun interface CardValidCallback {
    fun onInputChanged(isValid: Boolean, invalidFields: Set<Fields>)

    enum class Fields { Number, Expiry, Cvc }
}

class CardInputWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var cardValidCallback: CardValidCallback? = null

    private val numberField = field("Card number", 23, InputType.TYPE_CLASS_NUMBER, 3f)
    private val expiryField = field("MM/YY", 5, InputType.TYPE_CLASS_DATETIME, 1.5f)
    private val cvcField = field("CVC", 4, InputType.TYPE_CLASS_NUMBER, 1f)

    /** The card typed in, or null while a field is not valid. */
    val paymentMethodCard: PaymentMethodCreateParams.Card?
        get() {
            if (invalidFields().isNotEmpty()) return null
            val expiry = digits(expiryField)
            return PaymentMethodCreateParams.Card(
                digits(numberField),
                expiry.take(2).toInt(),
                2000 + expiry.takeLast(2).toInt(),
                digits(cvcField)
            )
        }

    val paymentMethodCreateParams: PaymentMethodCreateParams?
        get() = paymentMethodCard?.let { PaymentMethodCreateParams.create(it, null, null) }

    init {
        orientation = HORIZONTAL
    }

    /** The callback hears the current state at once, and again after every change of a field. */
    fun setCardValidCallback(callback: CardValidCallback?) {
        cardValidCallback = callback
        notifyValidity()
    }

    fun clear() {
        listOf(numberField, expiryField, cvcField).forEach { it.setText("") }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (i in 0 until childCount) getChildAt(i).isEnabled = enabled
    }

    private fun field(hint: String, maxLength: Int, inputType: Int, weight: Float) = EditText(context).also {
        it.hint = hint
        it.inputType = inputType
        it.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        it.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = notifyValidity()
        })
        addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, weight))
    }

    private fun notifyValidity() {
        val invalid = invalidFields()
        cardValidCallback?.onInputChanged(invalid.isEmpty(), invalid)
    }

    private fun invalidFields(): Set<CardValidCallback.Fields> {
        val invalid = mutableSetOf<CardValidCallback.Fields>()
        if (!isValidNumber(digits(numberField))) invalid.add(CardValidCallback.Fields.Number)
        if (!isValidExpiry(digits(expiryField))) invalid.add(CardValidCallback.Fields.Expiry)
        if (digits(cvcField).length !in 3..4) invalid.add(CardValidCallback.Fields.Cvc)
        return invalid
    }

    private fun digits(field: EditText) = field.text.filter { it.isDigit() }.toString()

    /** 13 to 19 digits that pass the Luhn check. */
    private fun isValidNumber(number: String): Boolean {
        if (number.length !in 13..19) return false
        val sum = number.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (if (d * 2 > 9) d * 2 - 9 else d * 2) else d
        }.sum()
        return sum % 10 == 0
    }

    /** MMYY, with this month as the earliest one allowed. */
    private fun isValidExpiry(expiry: String): Boolean {
        if (expiry.length != 4) return false
        val month = expiry.take(2).toInt()
        val year = 2000 + expiry.takeLast(2).toInt()
        val now = Calendar.getInstance()
        val thisMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH)
        return month in 1..12 && year * 12 + (month - 1) >= thisMonth
    }
}
