// Stand-in for Google Maps' CameraUpdate (play-services-maps): wraps the place (LatLng or LatLngBounds) to move to.
package com.google.android.gms.maps

import com.google.android.gms.dynamic.IObjectWrapper

class CameraUpdate(internal val remoteObject: IObjectWrapper)
