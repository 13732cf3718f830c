// Stand-in for Google Maps' PolygonOptions (play-services-maps), with the obfuscated field names the app sets:
// u points, C clickable, w stroke width, x stroke colour, y fill colour.
package com.google.android.gms.maps.model

import android.graphics.Color

class PolygonOptions {
    @JvmField val u: MutableList<LatLng> = ArrayList()
    @JvmField var C = false
    @JvmField var w = 10f
    @JvmField var x = Color.BLACK
    @JvmField var y = Color.TRANSPARENT
}
