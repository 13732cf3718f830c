package com.ellenia.direto.repositories

import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.entity.Order

class OrderRepository {

    fun getService() = DeliveryApplication.api()

    fun insertOrder(order: Order) {
        // Written on the shared executor, off the calling thread.
        AppDatabase.executor.execute { AppDatabase.getDatabase(DeliveryApplication.appContext).orderDao().insert(order) }
    }
}
