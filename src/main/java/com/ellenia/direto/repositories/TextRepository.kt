package com.ellenia.direto.repositories

import app.callbacks4.CallbackDispatcher
import app.livedata.TextLoader
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.applySchedulers
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.wrapper.TextsResponse
import rx.functions.Action1

@Suppress("UNCHECKED_CAST")
class TextRepository {

    val lastUpdates = mutableMapOf<Long, Long>()

    fun textDao() = AppDatabase.getDatabase(DeliveryApplication.appContext).textDao()

    fun refreshTexts(store: BasicStore) {
        val now = System.currentTimeMillis()
        // At most one request per store every 10 minutes (600,000 ms). A store never seen counts
        // as 0, so its first call always goes out.
        if (now - (lastUpdates[store.id] ?: 0L) < REFRESH_INTERVAL) return
        // The time is recorded before the request, so a failed request also waits out the
        // interval.
        lastUpdates[store.id] = now
        DeliveryApplication.api().texts(store.id).applySchedulers()
            .subscribe(CallbackDispatcher(this, TEXTS_RESPONSE), TextLoader(this, store, TEXTS_ERROR) as Action1<Throwable>)
    }

    companion object {
        private const val REFRESH_INTERVAL = 10 * 60 * 1000L
        private const val TEXTS_RESPONSE = 15
        private const val TEXTS_ERROR = 2

        @JvmStatic
        fun handleTextsResponse(repository: TextRepository, response: TextsResponse) {
            // Written on the executor so the callback thread does no database work.
            AppDatabase.executor.execute { repository.textDao().insert(response.data) }
        }
    }
}
