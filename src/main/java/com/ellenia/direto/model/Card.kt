/*
 * Holds card details and derives the brand and a masked label from the number.
 */
package com.ellenia.direto.model

import java.io.Serializable

data class Card(val number: String = "", val holder: String = "", val expiry: String = "", val cvv: String = "") : Serializable {
    val brand: String?
        get() = when {
            number.startsWith("4") -> "visa"
            number.matches("^(5[1-5]|2[2-7]).*".toRegex()) -> "mastercard"
            number.matches("^3[47].*".toRegex()) -> "amex"
            else -> null
        }

    /**
     * A visa number ending 1234 gives "visa •••• 1234"; with no brand the label starts with a
     * space.
     */
    override fun toString() = "${brand ?: ""} •••• ${number.takeLast(4)}"
}
