package net.garvolia.android.util

import java.text.NumberFormat
import java.util.Locale

/**
 * Amounts for display in the device's locale. The API sends prices in cents.
 */
object NumberFormatter {

    private fun format(value: Double, minDigits: Int, maxDigits: Int): String =
        NumberFormat.getNumberInstance(Locale.getDefault()).apply {
            minimumFractionDigits = minDigits
            maximumFractionDigits = maxDigits
        }.format(value)

    /**
     * 1250 gives "12.50"; with a currency, "DKK 12.50".
     */
    fun Int.toCurrencyCents(currency: String? = null): String {
        val amount = toCurrencyCents(this)
        return if (currency == null) amount else "$currency $amount"
    }

    fun toCurrencyCents(value: Int): String = toCurrencyCents(value.toDouble())

    fun toCurrencyCents(value: Double): String = format(value / 100, 2, 2)

    /**
     * An amount already in whole units, e.g. 8.333 gives "8.33".
     */
    fun toCurrency(value: Double): String = format(value, 2, 2)

    @JvmName("toCurrencyExtension")
    fun Double.toCurrency(): String = toCurrency(this)

    /**
     * At most the given number of decimals, e.g. 25.0 gives "25" and 33.33 with 1 gives "33.3".
     */
    fun Double.formatDigits(digits: Int): String = format(this, 0, digits)
}
