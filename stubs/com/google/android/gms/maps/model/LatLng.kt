// Stand-in for Google Maps' LatLng (play-services-maps): a latitude/longitude pair compared by value.
package com.google.android.gms.maps.model

/**
 * Values are stored as given, but the real LatLng clamps latitude to ±90 and wraps longitude.
 */
class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double) {
    override fun equals(other: Any?) = other is LatLng && other.latitude == latitude && other.longitude == longitude

    override fun hashCode() = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString() = "lat/lng: ($latitude,$longitude)"
}
