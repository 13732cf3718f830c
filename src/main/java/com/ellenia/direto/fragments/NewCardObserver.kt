package com.ellenia.direto.fragments

import androidx.lifecycle.Observer

class NewCardObserver(private val fragment: NewCardFragment, private val typeCase: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {}
}
