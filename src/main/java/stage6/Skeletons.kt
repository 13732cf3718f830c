// Temporary: compiled while the real classes are in app/staging.txt (see there). Delete with those lines.
package com.ellenia.direto.fragments

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.ellenia.direto.viewmodel.BaseViewModel

class NewCardFragment : BaseFragment() {
    fun getViewModel(): BaseViewModel = ViewModelProvider(this).get(BaseViewModel::class.java)
}

class NewCardObserver(private val fragment: NewCardFragment, private val typeCase: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {}
}
