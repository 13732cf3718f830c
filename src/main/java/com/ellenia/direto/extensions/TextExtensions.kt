/*
 * Date, price and styled-text helpers. Every date and currency format uses the Brazilian
 * Portuguese locale.
 */
package com.ellenia.direto.extensions

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.text.HtmlCompat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

private val brazil = Locale("pt", "BR")

fun Calendar.format(pattern: String): String = SimpleDateFormat(pattern, brazil).format(time)

fun Calendar.toApiString(): String = format("yyyy-MM-dd HH:mm:ss")

fun Calendar.toDateString(): String = format("dd/MM/yyyy HH:mm")

/**
 * Parses strictly with the given pattern. On success it overwrites the receiver's time and returns
 * the receiver itself; an impossible day or month makes it return null and leaves the receiver
 * unchanged.
 */
fun Calendar.toCalendar(date: String, pattern: String): Calendar? = try {
    time = SimpleDateFormat(pattern, brazil).apply { isLenient = false }.parse(date)!!
    this
} catch (e: ParseException) {
    null
}

/**
 * Turns d/M/yyyy input into zero-padded dd/MM/yyyy. Text that fails the strict parse comes back
 * unchanged.
 */
fun String.formatDate(): String = Calendar.getInstance().toCalendar(this, "d/M/yyyy")?.format("dd/MM/yyyy") ?: this

/**
 * Uses the pt-BR currency format, so 12.5 is written with a comma decimal separator, as 12,50
 * after the R$ symbol.
 */
fun Double.formatPrice(): String = NumberFormat.getCurrencyInstance(brazil).format(this)

fun Double?.toPriceString(): String = this?.formatPrice() ?: ""

fun String.toStyledText(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun String.toDisplayText(): CharSequence = toStyledText()

fun String.spannable(start: Int, end: Int): Spannable = SpannableString(this).apply {
    setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

fun Spannable.colored(color: Int, start: Int, end: Int): Spannable = apply {
    setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
