package com.ellenia.direto.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.viewmodel.data.InstallmentsData

open class InstallmentViewModel(val data: InstallmentsData, private val listener: ((InstallmentsData) -> Unit)?) {
    val clickable = MutableLiveData(listener != null)

    fun click() {
        listener?.invoke(data)
    }
}

class InstallmentsNoteViewModel(data: InstallmentsData.Note, listener: (InstallmentsData) -> Unit) : InstallmentViewModel(data, listener)

class InstallmentsTitleViewModel(data: InstallmentsData.Title) : InstallmentViewModel(data, null)
