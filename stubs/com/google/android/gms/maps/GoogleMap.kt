// Stand-in for Google Maps' GoogleMap (play-services-maps): renders nothing; keeps the camera position it is moved
// to (polygons are kept by its delegate) and tells its camera listeners about each move.
package com.google.android.gms.maps

import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

class GoogleMap(@JvmField val a: IGoogleMapDelegate) {
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0))
        private set
    private var moveStartedListener: OnCameraMoveStartedListener? = null
    private var moveListener: OnCameraMoveListener? = null
    private var idleListener: OnCameraIdleListener? = null

    fun a(update: CameraUpdate) {
        // A bounds moves the camera to the plain average of its corners, so (10,20)–(30,40) gives
        // (20,30), with no zoom to fit, unlike Maps, which also zooms so the bounds fill the view.
        val target = when (val place = ObjectWrapper.unwrap<Any>(update.remoteObject)) {
            is LatLngBounds -> LatLng((place.southwest.latitude + place.northeast.latitude) / 2,
                    (place.southwest.longitude + place.northeast.longitude) / 2)
            else -> place as LatLng
        }
        cameraPosition = CameraPosition(target)
        moveStartedListener?.onCameraMoveStarted(3) // REASON_DEVELOPER_ANIMATION
        moveListener?.onCameraMove()
        idleListener?.onCameraIdle()
    }

    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {
        moveStartedListener = listener
    }

    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) {
        moveListener = listener
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        idleListener = listener
    }

    interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: Int)
    }

    interface OnCameraMoveListener {
        fun onCameraMove()
    }

    interface OnCameraIdleListener {
        fun onCameraIdle()
    }
}
