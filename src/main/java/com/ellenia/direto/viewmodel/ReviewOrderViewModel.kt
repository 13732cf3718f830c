/*
 * Holds the order summary rows, an Intent and a rewards count as LiveData, and sets none of them
 * itself.
 */
package com.ellenia.direto.viewmodel

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.viewmodel.data.OrderSummaryData

class ReviewOrderViewModel : BaseViewModel() {
    val orderSummary = MutableLiveData<List<OrderSummaryData>>()
    val intent = MutableLiveData<Intent?>()
    val rewards = MutableLiveData<Int?>()
}
