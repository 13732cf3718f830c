package com.ellenia.direto.repositories

import com.ellenia.direto.base.DeliveryApplication

class InvoiceRepository {

    fun clearInvoices() {
        AppDatabase.executor.execute { AppDatabase.getDatabase(DeliveryApplication.appContext).orderDao().clearInvoices() }
    }
}
