package com.ellenia.direto.repositories

import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.entity.Invoice
import ui.callbacks.FunctionCallable

class InvoiceRepository {

    private val dao get() = AppDatabase.getDatabase(DeliveryApplication.appContext).orderDao()

    fun clearInvoices() {
        AppDatabase.executor.execute { dao.clearInvoices() }
    }

    fun invoice(storeId: Long) = dao.invoice(storeId)

    fun save(invoice: Invoice) {
        // Queued behind other writes on the shared executor. The result is not awaited.
        AppDatabase.executor.submit(FunctionCallable({ dao.insert(invoice) }, 0))
    }
}
