/*
 * Adds a text watcher that passes on only the finished text after each edit. The watcher is not
 * returned, so it cannot be removed later.
 */
package com.ellenia.direto.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

fun TextView.onTextChanged(action: (CharSequence) -> Unit) = addTextChangedListener(object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable) = action(s)
})
