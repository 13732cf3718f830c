/*
 * Starts a capture once autofocus succeeds: it marks the fragment as taking a picture and sends
 * the JPEG result to the fragment's pictureCallback.
 */
package app.callbacks

import android.hardware.Camera

import com.ellenia.direto.fragments.CameraFragment

class CameraAutoFocusListener(val fragment: CameraFragment) : Camera.AutoFocusCallback {
    override fun onAutoFocus(success: Boolean, camera: Camera) {
        if (success) {
            with(fragment) {
                isTakingPicture = true

                camera.takePicture(null, null, pictureCallback)
            }
        }
    }
}
