/*
 * Small text helpers for null handling, HTML cleanup, prices and accent removal.
 */
package com.ellenia.direto.helpers

import android.content.Context
import androidx.core.text.HtmlCompat
import com.ellenia.direto.extensions.formatPrice
import java.text.Normalizer

object TextHelper {
    fun nonNullText(text: String?): String = text ?: ""

    fun cleanMessage(message: String?): String =
        HtmlCompat.fromHtml(nonNullText(message), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

    fun formatCurrency(context: Context, value: Double): String = value.formatPrice()

    fun normalize(text: String?): String? =
        text?.let { Normalizer.normalize(it, Normalizer.Form.NFD).replace("\\p{Mn}+".toRegex(), "").trim() }
}
