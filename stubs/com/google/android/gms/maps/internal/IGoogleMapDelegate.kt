// Stand-in for Google Maps' IGoogleMapDelegate (play-services-maps internal): `E1` adds a polygon; it keeps those added.
package com.google.android.gms.maps.internal

import com.google.android.gms.maps.model.PolygonOptions

class IGoogleMapDelegate {
    val polygons = mutableListOf<PolygonOptions>()

    fun E1(options: PolygonOptions): PolygonOptions {
        polygons.add(options)
        return options
    }
}
