package com.ellenia.direto.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.Card
import com.google.gson.Gson
import com.ellenia.direto.model.wrapper.SplittingResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CardRepository {

    fun simulateSplitting(amount: Double, cardBrand: String, interestFree: Boolean): LiveData<Result<SplittingResponse>> {
        val result = MutableLiveData<Result<SplittingResponse>>()
        CoroutineScope(Dispatchers.IO).launch {
            // Failures are captured in the Result, not thrown. postValue is used because this runs
            // off the main thread.
            result.postValue(runCatching { DeliveryApplication.api().simulateSplitting(amount, cardBrand, interestFree) })
        }
        return result
    }

    fun cards(): List<Card> =
        Gson().fromJson(AppPreferences.getInstance().getString("cards", null), Array<Card>::class.java)?.toList().orEmpty()

    fun saveCard(card: Card) = AppPreferences.getInstance()
        .putString("cards", Gson().toJson(cards().filter { it.number != card.number } + card.copy(cvv = "")))
}
