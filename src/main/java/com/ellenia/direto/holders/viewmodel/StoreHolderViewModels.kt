/*
 * Plain view-model classes for brand header rows, the second-step header, and last-order rows. The
 * header model exposes text and login LiveData, a one-shot menu-click event and fixed layout info.
 * The last-order models wrap data, and one forwards clicks to a listener lambda.
 */
package com.ellenia.direto.holders.viewmodel

import android.content.Context
import androidx.lifecycle.*
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.viewmodel.data.LastOrdersData

class BrandHeaderViewModel(private val context: Context, val layoutInfo: LayoutInfo) {

    val accountText = MutableLiveData<String>()
    val isLoggedIn = MutableLiveData<Boolean>()
    var user: User? = null
    /**
     * The observe wrapper skips null values. Setting the event back to null clears it without
     * firing a menu click.
     */
    private val menuClick = object : MutableLiveData<Boolean?>() {
        override fun observe(owner: LifecycleOwner, observer: Observer<in Boolean?>) =
            super.observe(owner) { if (it != null) observer.onChanged(it) }
    }

    fun getContext() = context

    fun menuClickEvent(): MutableLiveData<Boolean?> = menuClick

    /**
     * Image URLs, background color and a square flag used to set up the header layout; any of the
     * first three may be null.
     */
    class LayoutInfo(val logoUrl: String?, val backgroundUrl: String?, val backgroundColor: Int?, val isSquare: Boolean)
}

class BrandSecondStepHeaderViewModel(iconRes: Int) {

    /**
     * Starts with a value, so an observer receives the icon as soon as it is attached.
     */
    val icon = MutableLiveData(IconSearchAddress(iconRes))

    class IconSearchAddress(val iconRes: Int)
}

class LastOrderInfoViewModel(val data: LastOrdersData.OrderInfo, val listener: (LastOrdersData.OrderInfo) -> Unit) {
    /**
     * Passes this row's own order data to the listener.
     */
    fun click() = listener(data)
}

class LastOrderDividerViewModel(val data: LastOrdersData.Divider)
