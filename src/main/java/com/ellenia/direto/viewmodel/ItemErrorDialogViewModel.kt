/*
 * Turns an error request into the texts, buttons and color of an item error dialog, published once
 * through view. A Retry request gets a warning, a generic error and try-again, go-back and ok
 * buttons. An Unavailable request gets the unavailable texts and a single go-back confirm button,
 * with empty texts for the other buttons.
 */
package com.ellenia.direto.viewmodel

import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.viewmodel.data.ItemErrorData
import com.ellenia.obaObaPizzas.R

class ItemErrorDialogViewModel : BaseViewModel() {
    enum class ActionType { Retry, Unavailable }

    val view = MutableLiveData<Any?>()

    fun load(data: ItemErrorData.ViewModel) {
        val retry = data.actionType == ActionType.Retry
        // The see-hours text is filled only when availabilities has entries, and actionData is
        // always null.
        view.value = ItemErrorData.View(
            app.getString(if (retry) R.string.warning else R.string.unavailable_at_the_moment),
            app.getString(if (retry) R.string.generic_error else R.string.item_unavailable_message),
            if (data.availabilities.isNullOrEmpty()) "" else app.getString(R.string.see_hours),
            data.availabilities,
            if (retry) app.getString(R.string.try_again) else "",
            if (retry) app.getString(R.string.go_back) else "",
            app.getString(if (retry) R.string.ok else R.string.go_back),
            AppSettings.themeColor,
            data.actionType,
            null
        )
    }
}
