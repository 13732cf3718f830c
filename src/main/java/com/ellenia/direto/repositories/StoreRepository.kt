package com.ellenia.direto.repositories

import com.ellenia.direto.base.DeliveryApplication

class StoreRepository {

    private val storeDao by lazy { AppDatabase.getDatabase(DeliveryApplication.appContext).storeDao() }

    fun dataSource() = storeDao

    /**
     * Reads the local database only. Nothing here fetches the store remotely.
     */
    fun getStore(id: Long) = storeDao.getStore(id)
}
