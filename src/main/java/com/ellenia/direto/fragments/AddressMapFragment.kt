/*
 * Lets the user place an address on a map view built in code. The address and its coordinates are
 * read from the arguments only when the view model has none, so values the model kept across view
 * recreation win. Any touch sets a flag in the model, and one listener handles the camera events
 * once the map is ready. Location updates are observed only from that point on.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.callbacks.AddressMapListener
import app.callbacks.FragmentObserver
import app.ui.callbacks.MapConfirmClickListener
import com.ellenia.direto.databinding.FragmentAddressMapBinding
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.viewmodel.AddressMapViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

class AddressMapFragment : BaseFragment(), OnMapReadyCallback {

    lateinit var viewBinding: FragmentAddressMapBinding
    val viewModel by lazy { ViewModelProvider(this).get(AddressMapViewModel::class.java) }
    var googleMap: GoogleMap? = null
    /**
     * A fixed starting coordinate pair; nothing in this class changes it.
     */
    var latLng = LatLng(-23.55, -46.64)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentAddressMapBinding.inflate(inflater, container, false)
        if (viewModel.address == null) {
            viewModel.address = arguments?.getParcelable<Address>("address")
            viewModel.address?.coordinates()?.let { viewModel.location.value = LatLng(it.first, it.second) }
        }
        viewBinding.confirmButton.setOnClickListener(MapConfirmClickListener(viewModel, 0))
        MapView(inflater.context).run {
            viewBinding.mapContainer.addView(this)
            // Returning false leaves the gesture to the map, so the flag is recorded without
            // blocking panning.
            setOnTouchListener { _, _ ->
                viewModel.mapTouched = true
                false
            }
            u.b(savedInstanceState)
            getMapAsync(this@AddressMapFragment)
        }
        return viewBinding.root
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        val listener = AddressMapListener(this)
        googleMap.setOnCameraMoveStartedListener(listener)
        googleMap.setOnCameraMoveListener(listener)
        googleMap.setOnCameraIdleListener(listener)
        // Observing here rather than in onCreateView ensures googleMap is set before any location
        // update arrives.
        viewModel.location.observe(viewLifecycleOwner, FragmentObserver(this, 0))
    }
}
