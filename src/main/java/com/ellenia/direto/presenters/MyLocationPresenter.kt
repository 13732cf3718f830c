/*
 * Finds addresses near the device. requestLocation builds an Rx chain that starts from the current
 * location setting, fetches a single location fix, geocodes it on the io scheduler and hands the
 * result to findAddresses. findAddresses opens the address step with the first match or shows the
 * empty view. Only one subscription is kept; a new request or onDestroy unsubscribes the previous
 * one.
 */
package com.ellenia.direto.presenters

import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import androidx.core.location.LocationManagerCompat
import app.callbacks2.LocationFetchFunc
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.direto.fragments.openAddressStep
import com.ellenia.direto.model.wrapper.AddressesResponse
import com.ellenia.direto.utils.DeliveryReactiveLocationProvider
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

class MyLocationPresenter : SimplePresenter<MyLocationFragment>() {

    val locationProvider by lazy { DeliveryReactiveLocationProvider(app) }
    private var subscription: Subscription? = null

    /**
     * Read fresh on every access, so the empty view and status reflect the current setting; the
     * non-null assertion requires the location service to exist.
     */
    private val locationEnabled
        get() = LocationManagerCompat.isLocationEnabled(app.getSystemService(LocationManager::class.java)!!)

    fun requestLocation() = withView { fragment ->
        fragment.showEmptyView(false, locationEnabled)
        // Cancels any earlier request so that two results cannot both reach the fragment.
        subscription?.unsubscribe()
        // Encodes the current setting as a Status that LocationFetchFunc receives as the first
        // item of the chain.
        val status = Status(if (locationEnabled) CommonStatusCodes.SUCCESS else CommonStatusCodes.RESOLUTION_REQUIRED)
        val located = Observable.just(status)
            .flatMap(LocationFetchFunc(locationProvider, LocationRequest.create().setNumUpdates(1)))
            .observeOn(Schedulers.io())
            .flatMap { location ->
                if (location == null) Observable.just(AddressesResponse())
                else DeliveryApplication.api().geocode(location.latitude, location.longitude)
            }
        subscription = fragment.findAddresses(located, fragment.binding.progressBar, { fragment.openAddressStep(it.first()) }) {
            fragment.showEmptyView(true, locationEnabled)
        }
    }

    fun enableGps() = withView { it.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) }

    override fun onDestroy() {
        subscription?.unsubscribe()
        super.onDestroy()
    }
}
