// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps): told when a MapView's GoogleMap exists.
package com.google.android.gms.maps

interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
