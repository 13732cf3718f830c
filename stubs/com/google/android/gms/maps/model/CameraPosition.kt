// Stand-in for Google Maps' CameraPosition (play-services-maps): where the camera points.
package com.google.android.gms.maps.model

class CameraPosition(@JvmField val target: LatLng)
