package com.ellenia.direto.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan

object Utils {
    fun createClickableSpan(text: String, clickablePart: String, listener: ClickableSpan): SpannableString {
        val start = text.indexOf(clickablePart)
        return SpannableString(text).apply {
            if (start >= 0) setSpan(listener, start, start + clickablePart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
