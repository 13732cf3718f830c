/*
 * Runs a callback for only the next value a LiveData delivers, then stops listening.
 */
package com.ellenia.direto.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeOnce(observer: (T?) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T?) {
            // The observer is removed before the callback runs, so a value set inside the callback
            // cannot re-enter it.
            removeObserver(this)
            observer(value)
        }
    })
}

fun <T> LiveData<T>.observeValue(observer: (T?) -> Unit) = observeOnce(observer)
