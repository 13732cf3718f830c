/*
 * Shows a store's delivery-fee zones on a Google map. A MapView is created in code and added to
 * the layout, and the map arrives asynchronously in onMapReady. That callback fetches the store's
 * delivery fees and flattens them into single entries. It keeps entries that pass the RxFunctions
 * filters and have polygon text, parses each polygon with LatLngParseFunc, and then draws it with
 * PolygonDrawFunc after the DefaultSchedulers transform. The four bound fields build a bounding
 * box, and CameraBoundsAction runs once the stream completes. The subscription lives only as long
 * as the view.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks.CameraBoundsAction
import app.callbacks.FragmentClickListener
import app.callbacks.LatLngParseFunc
import app.callbacks.PolygonDrawFunc
import app.callbacks.RxFunctions
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.databinding.FragmentDeliveryFeesMapBinding
import com.ellenia.direto.utils.AppSettings
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import rx.Observable
import rx.Subscription

class DeliveryFeesMapFragment : BaseFragment(), OnMapReadyCallback {

    var googleMap: GoogleMap? = null
    val appCompatActivity get() = getBaseActivity()
    /**
     * The bounds start inverted (south-west at the maximum, north-east at the minimum), so the
     * first point passed to includeInBounds sets all four values.
     */
    var southwestLat = 90.0
    var southwestLng = 180.0
    var northeastLat = -90.0
    var northeastLng = -180.0
    private var subscription: Subscription? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentDeliveryFeesMapBinding.inflate(inflater, container, false)
        binding.backButton.setOnClickListener(FragmentClickListener(this, 5))
        RxFunctions.preloadMap.call(true)
        MapView(inflater.context).run {
            binding.mapContainer.addView(this)
            u.b(savedInstanceState)
            getMapAsync(this@DeliveryFeesMapFragment)
        }
        return binding.root
    }

    /**
     * Widens the box to cover the point. For example, (-23.5, -46.6) then (-23.6, -46.5) gives a
     * south-west of (-23.6, -46.6) and a north-east of (-23.5, -46.5).
     */
    fun includeInBounds(lat: Double, lng: Double) {
        southwestLat = minOf(southwestLat, lat)
        southwestLng = minOf(southwestLng, lng)
        northeastLat = maxOf(northeastLat, lat)
        northeastLng = maxOf(northeastLng, lng)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val parse = LatLngParseFunc(Regex("\\|"), Regex(","), this)
        // The request starts only after the map exists, so the drawing stages always have a map.
        // Its Subscription is kept so that onDestroyView can cancel it.
        subscription = DeliveryApplication.api().deliveryFees(AppSettings.storeId)
            .flatMap { Observable.from(it.data.orEmpty()) }
            .filter { RxFunctions.feeEnabled.call(it) as Boolean }
            .filter { RxFunctions.polygonFilter.call(it) as Boolean }
            .map { it.polygon }
            .filter { RxFunctions.nonNullText.call(it) as Boolean }
            .map { parse.call(it) }
            .compose(DefaultSchedulers())
            .map(PolygonDrawFunc(this))
            .doOnCompleted(CameraBoundsAction(this))
            .subscribe({}, RxFunctions.nonNullText)
    }

    override fun onDestroyView() {
        // Unsubscribing stops polygons from being drawn or the camera moved after the view is
        // gone.
        subscription?.unsubscribe()
        super.onDestroyView()
    }
}
