package com.ellenia.direto.fragments

import androidx.lifecycle.ViewModelProvider
import com.ellenia.direto.viewmodel.BaseViewModel

class NewCardFragment : BaseFragment() {
    fun getViewModel(): BaseViewModel = ViewModelProvider(this).get(BaseViewModel::class.java)
}
