package com.ellenia.direto.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.model.entity.Address
import com.google.android.gms.maps.model.LatLng

class AddressMapViewModel : BaseViewModel() {

    var address: Address? = null
    var cameraMoved = false
    var mapTouched = false
    val location = MutableLiveData<LatLng?>()

    fun confirmLocation(activity: Activity?) {
        activity?.run {
            setResult(Activity.RESULT_OK, Intent().putExtra("address", address))
            finish()
        }
    }
}
