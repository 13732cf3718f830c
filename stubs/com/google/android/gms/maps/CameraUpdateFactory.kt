// Stand-in for Google Maps' CameraUpdateFactory (play-services-maps): `a` is its (obfuscated) factory delegate.
package com.google.android.gms.maps

import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.model.LatLng

object CameraUpdateFactory {
    @JvmField val a = ICameraUpdateFactoryDelegate()

    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate(ObjectWrapper.wrap(latLng))
}
