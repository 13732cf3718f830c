package com.ellenia.direto.viewmodel

import androidx.lifecycle.MediatorLiveData
import app.ui.callbacks.FunctionObserver
import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.model.entity.Invoice
import com.ellenia.direto.repositories.InvoiceRepository
import com.ellenia.direto.utils.AppSettings

class AddDocumentToInvoiceBottomsheetViewModel : BaseViewModel() {
    private val invoices = InvoiceRepository()
    val document = MediatorLiveData<String?>().apply {
        addSource(invoices.invoice(AppSettings.storeId), FunctionObserver({ value = (it as Invoice?)?.document }, 0))
    }
    var checkBoxChecked = true
    val addDocument = MutableLiveData<Boolean>()
    val close = MutableLiveData<Boolean>()

    fun save(): Boolean {
        val digits = document.value.orEmpty().filter { it.isDigit() }
        if (checkBoxChecked && digits.length != 11 && digits.length != 14) return false
        invoices.save(Invoice(AppSettings.storeId, digits.takeIf { checkBoxChecked }))
        close.value = true
        return true
    }
}
