/*
 * Shows a photo from the "image_url" argument, loaded with Glide after ImageUrlHandler.handle. The
 * user can replace it with a camera snapshot or close the screen.
 */
package com.ellenia.direto.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.BitmapDrawable
import app.callbacks.FragmentClickListener
import app.dialog.ImageBindingObserver
import com.bumptech.glide.Glide
import com.ellenia.direto.databinding.FragmentPhotoBinding
import com.ellenia.direto.utils.ImageUrlHandler
import ui.callbacks.ActivityClickListener

class PhotoFragment : BaseFragment() {

    private lateinit var binding: FragmentPhotoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPhotoBinding.inflate(inflater, container, false)
        arguments?.getString("image_url")?.let { Glide.with(this).load(ImageUrlHandler.handle(it)).into(binding.photo) }
        binding.takePhoto.setOnClickListener(FragmentClickListener(this, 13))
        binding.close.setOnClickListener(ActivityClickListener(getBaseActivity(), 0))
        return binding.root
    }

    /**
     * Without EXTRA_OUTPUT, the camera app returns only a small Bitmap in the result's "data"
     * extra.
     */
    fun takePhoto() = startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1)

    /**
     * Any result carrying a Bitmap under "data" is shown, whatever its request or result code. A
     * result without one changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (data?.extras?.get("data") as? Bitmap)?.let { ImageBindingObserver(binding.photo, 2).onChanged(BitmapDrawable(resources, it)) }
    }
}
