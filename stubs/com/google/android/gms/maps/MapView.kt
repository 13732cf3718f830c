// Stand-in for Google Maps' MapView (play-services-maps): a plain FrameLayout that draws no map; its lifecycle
// helper makes the GoogleMap on create and hands it to the callbacks waiting for it.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.google.android.gms.maps.internal.IGoogleMapDelegate

class MapView(context: Context) : FrameLayout(context) {
    @JvmField val u = LifecycleHelper()
    private val waiting = ArrayList<OnMapReadyCallback>()

    /**
     * The real getMapAsync throws when called off the main thread; this one does not.
     */
    fun getMapAsync(callback: OnMapReadyCallback) {
        val map = u.a
        if (map != null) callback.onMapReady(map) else waiting.add(callback)
    }

    inner class LifecycleHelper {
        @JvmField var a: GoogleMap? = null

        fun b(savedInstanceState: Bundle?) {
            if (a != null) return
            val map = GoogleMap(IGoogleMapDelegate())
            a = map
            waiting.forEach { it.onMapReady(map) }
            waiting.clear()
        }

        fun h() {}

        fun d() {
            a = null
        }
    }
}
