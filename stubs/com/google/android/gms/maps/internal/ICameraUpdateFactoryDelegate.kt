// Stand-in for Google Maps' ICameraUpdateFactoryDelegate (play-services-maps internal): `q1` makes the update to a bounds.
package com.google.android.gms.maps.internal

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.model.LatLngBounds

class ICameraUpdateFactoryDelegate {
    fun q1(bounds: LatLngBounds): IObjectWrapper = ObjectWrapper.wrap(bounds)
}
