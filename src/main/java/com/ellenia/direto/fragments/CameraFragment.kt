/*
 * Camera preview that keeps autofocusing while looking for a card. Each resume asks for the camera
 * permission, opens the camera and starts a timer; each pause releases the camera and cancels the
 * timer. The timer focuses about every 3 seconds unless a picture is being taken. Every 30 seconds
 * it runs a step and restarts itself, looping until paused.
 */
package com.ellenia.direto.fragments

import android.Manifest
import android.app.Dialog
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.callbacks.CameraAutoFocusListener
import app.callbacks.FragmentObserver
import app.callbacks.FragmentRunnable
import app.callbacks.PictureTakenCallback
import com.ellenia.direto.viewmodel.CameraViewModel
import java.io.File

class CameraFragment : BaseFragment(), SurfaceHolder.Callback {

    var isTakingPicture = false
    var notFoundDialog: Dialog? = null
    val pictureCallback = PictureTakenCallback(this)
    /**
     * Each read creates the cache file if it is absent and returns the same path.
     */
    val photoPath: String get() = File(requireContext().cacheDir, "card.jpg").apply { createNewFile() }.path
    val photoUri: Uri? get() = Uri.fromFile(File(photoPath))
    private var camera: Camera? = null
    private lateinit var preview: SurfaceView

    val timer = object : CountDownTimer(30000, 3000) {
        override fun onTick(left: Long) {
            if (!isTakingPicture) camera?.autoFocus(CameraAutoFocusListener(this@CameraFragment))
        }

        override fun onFinish() {
            FragmentRunnable(this@CameraFragment, 0).run()
            // Restarting here keeps the 30-second cycle going until onPause cancels it.
            start()
        }
    }

    private val permission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        // When permission is already granted, the result comes back true without a prompt. A
        // refusal closes the activity.
        if (it) startCamera() else activity?.finish()
    }

    fun viewModel() = ViewModelProvider(this).get(CameraViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SurfaceView(requireContext()).also { preview = it; it.holder.addCallback(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel().cardDataEvent.observe(viewLifecycleOwner, FragmentObserver(this, 1))
    }

    override fun onResume() {
        super.onResume()
        permission.launch(Manifest.permission.CAMERA)
    }

    override fun onPause() {
        stopCamera()
        timer.cancel()
        super.onPause()
    }

    private fun startCamera() {
        // Prevents a second open on repeated resumes, since the permission result arrives on each
        // one.
        if (camera != null) return
        camera = Camera.open()?.apply {
            // The surface may not exist yet; in that case surfaceCreated attaches it later.
            runCatching { setPreviewDisplay(preview.holder) }
            startPreview()
        }
        // The timer starts even when no camera opened; its autofocus ticks are then skipped
        // because camera is null.
        timer.start()
    }

    fun stopCamera() {
        // Releasing lets the camera be opened again, and clearing the field lets startCamera
        // reopen it.
        camera?.run { stopPreview(); release() }
        camera = null
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.setPreviewDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {}
}
