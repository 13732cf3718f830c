/*
 * Handles a captured JPEG. It restarts the preview and writes the bytes over the fragment's photo
 * file. It then reads the file back as a bitmap, transforms it by the orientation it finds, turns
 * it a further 90 degrees and runs text recognition on it. The recognizer is taken from a shared
 * map, or created and stored there if missing. Recognition runs on device when that variant
 * exists, which needs a frame of at least 32 by 32 pixels, and in the cloud otherwise, where the
 * image is scaled to fit 1024 by 768. A TaskListener of kind 3 receives a successful result.
 */
package app.callbacks

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.hardware.Camera
import android.media.ExifInterface
import android.provider.MediaStore
import android.util.Pair

import com.ellenia.direto.fragments.CameraFragment
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_ml.zznq
import com.google.android.gms.internal.firebase_ml.zzoe
import com.google.android.gms.internal.firebase_ml.zzqo
import com.google.android.gms.internal.firebase_ml.zzsa
import com.google.android.gms.internal.firebase_ml.zzsk
import com.google.android.gms.internal.firebase_ml.zzsl
import com.google.android.gms.internal.firebase_ml.zzsn
import com.google.android.gms.internal.firebase_ml.zztc
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.vision.Frame
import com.google.firebase.FirebaseApp
import com.google.firebase.ml.common.FirebaseMLException
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Objects

class PictureTakenCallback(val fragment: CameraFragment) : Camera.PictureCallback {
    override fun onPictureTaken(data: ByteArray, camera: Camera) {
        // Android's Camera stops the preview to take a picture, so the preview is restarted here
        // before the slower processing below.
        camera.startPreview()

        val file = File(fragment.photoPath)
        if (file.exists()) {
            // Without a content URI the photo cannot be read back, so the method returns before
            // writing and before isTakingPicture is reset.
            val uri = fragment.photoUri ?: return

            // The JPEG bytes replace the file's contents. The bitmap below is then read back
            // through the URI, not decoded from data.
            FileOutputStream(file).also {
                it.write(data)
                it.close()
            }

            // Nothing further runs when the fragment has no activity, because the content resolver
            // comes from it.
            fragment.activity?.also { activity ->
                val contentResolver = activity.contentResolver

                // Load the saved photo and apply its EXIF orientation
                val bitmap = try {
                    var loaded = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                    val orientation = zzsl.a(contentResolver, uri)
                    val width = loaded.width
                    val height = loaded.height
                    // Each orientation value maps to the transform that undoes it. For example,
                    // ROTATE_90 gets a 90 degree clockwise turn, while TRANSPOSE and TRANSVERSE
                    // combine a quarter turn with a horizontal mirror. NORMAL and unknown values
                    // give null and leave the bitmap as loaded.
                    val matrix: Matrix? = when (orientation) {
                        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> Matrix().apply { postScale(-1.0f, 1.0f) }
                        ExifInterface.ORIENTATION_ROTATE_180 -> Matrix().apply { postRotate(180.0f) }
                        ExifInterface.ORIENTATION_FLIP_VERTICAL -> Matrix().apply { postScale(1.0f, -1.0f) }
                        ExifInterface.ORIENTATION_TRANSPOSE -> Matrix().apply {
                            postRotate(90.0f)
                            postScale(-1.0f, 1.0f)
                        }
                        ExifInterface.ORIENTATION_ROTATE_90 -> Matrix().apply { postRotate(90.0f) }
                        ExifInterface.ORIENTATION_TRANSVERSE -> Matrix().apply {
                            postRotate(-90.0f)
                            postScale(-1.0f, 1.0f)
                        }
                        ExifInterface.ORIENTATION_ROTATE_270 -> Matrix().apply { postRotate(-90.0f) }
                        else -> null
                    }
                    if (matrix != null) {
                        val oriented = Bitmap.createBitmap(loaded, 0, 0, width, height, matrix, true)
                        // createBitmap can return its source when nothing changes. The old bitmap
                        // is recycled only when a new one was made, which frees its pixels without
                        // touching the bitmap that is kept.
                        if (loaded !== oriented) {
                            loaded.recycle()
                            loaded = oriented
                        }
                    }
                    loaded
                } catch (e: FileNotFoundException) {
                    zzsl.a.d("MLKitImageUtils", "Could not open file: $uri", e)
                    // Rethrown after logging, so the failure still ends this callback.
                    throw e
                }

                // The camera delivers the picture sideways, so turn it by 90 degrees
                val imageBitmap = FirebaseVisionImage(bitmap).c()
                val rotation = Matrix()
                rotation.postRotate(90.0f)
                // The quarter turn swaps the dimensions, so a 4000x3000 picture becomes 3000x4000.
                val rotated = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.width, imageBitmap.height, rotation, true)
                val image = FirebaseVisionImage(rotated)

                // Reuse the cached on-device recognizer for this ML Kit context
                val mlKitContext = FirebaseApp.f().d(FirebaseVision::class.java).a
                // The lock on the recognizer class guards the shared map, so concurrent callers
                // with the same options value get one recognizer instead of creating duplicates.
                val recognizer = synchronized(FirebaseVisionTextRecognizer::class.java) {
                    Preconditions.checkNotNull(mlKitContext, "MlKitContext must not be null")
                    Preconditions.checkNotNull(mlKitContext.b(), "Persistence key must not be null")
                    val options = zztc.a(mlKitContext)
                    val recognizers = FirebaseVisionTextRecognizer.w
                    var cached = recognizers.get(options) as FirebaseVisionTextRecognizer?
                    if (cached == null) {
                        cached = FirebaseVisionTextRecognizer(options, null)
                        recognizers.put(options, cached)
                    }
                    cached
                }

                // At least one recognizer variant must exist or checkArgument throws. The
                // on-device branch is taken whenever that variant exists, and the cloud branch
                // only otherwise.
                Preconditions.checkArgument(recognizer.u != null || recognizer.v != null,
                        "Either on-device or cloud text recognizer should be enabled.")
                val onDevice = recognizer.u
                val task = if (onDevice != null) {
                    // The frame is built only while image.d is null and is stored there under a
                    // lock on the image, so a later call returns the same frame.
                    val frame = synchronized(image) {
                        if (image.d == null) {
                            val builder = Frame.Builder()
                            // A buffer-backed image goes through format checks here, and otherwise
                            // the bitmap path below supplies the frame.
                            if (image.b != null) {
                                // YV12 buffers are converted to NV21 before the frame is built
                                if (image.c.d != ImageFormat.NV21) {
                                    // Only NV21 and YV12 pass, and any other format throws before
                                    // the buffer is touched.
                                    if (image.c.d != ImageFormat.YV12) {
                                        throw IllegalStateException("Must be one of: IMAGE_FORMAT_NV21, IMAGE_FORMAT_YV12")
                                    }
                                    val buffer = image.b
                                    (buffer as Buffer).rewind()
                                    val limit = buffer.limit()
                                    val bytes = ByteArray(limit)
                                    buffer.get(bytes, 0, limit)
                                    image.b = ByteBuffer.wrap(zzsk.c(bytes))
                                    val metadataBuilder = FirebaseVisionImageMetadata.Builder()
                                    metadataBuilder.c = ImageFormat.NV21
                                    val bufferWidth = image.c.a
                                    // Width and height must be positive and the rotation must be
                                    // one of 0 to 3, or checkArgument throws
                                    // IllegalArgumentException.
                                    Preconditions.checkArgument(bufferWidth > 0, "Image buffer width should be positive.")
                                    metadataBuilder.a = bufferWidth
                                    val bufferHeight = image.c.b
                                    Preconditions.checkArgument(bufferHeight > 0, "Image buffer height should be positive.")
                                    metadataBuilder.b = bufferHeight
                                    val bufferRotation = image.c.c
                                    Preconditions.checkArgument(bufferRotation == 0 || bufferRotation == 1 || bufferRotation == 2 || bufferRotation == 3)
                                    // The metadata is rebuilt with the same width, height and
                                    // rotation but with NV21 as the format, so the code below sees
                                    // NV21.
                                    image.c = FirebaseVisionImageMetadata(metadataBuilder.a, metadataBuilder.b,
                                            bufferRotation, metadataBuilder.c)
                                }
                                val buffer = image.b
                                val bufferWidth = image.c.a
                                val bufferHeight = image.c.b
                                val imageFormat = when (image.c.d) {
                                    ImageFormat.NV21 -> ImageFormat.NV21
                                    ImageFormat.YV12 -> ImageFormat.YV12
                                    else -> 0
                                }
                                builder.b(buffer, bufferWidth, bufferHeight, imageFormat)
                                val bufferRotation = image.c.c
                                // Rotation values 0 to 3 pass through unchanged, and any other
                                // value throws IllegalArgumentException.
                                builder.a.a.e = when (bufferRotation) {
                                    0 -> 0
                                    1 -> 1
                                    2 -> 2
                                    3 -> 3
                                    else -> throw IllegalArgumentException("Invalid rotation: $bufferRotation")
                                }
                            } else {
                                val source = image.c()
                                // On this path the frame's width and height come from the bitmap
                                // itself.
                                val width = source.width
                                val height = source.height
                                val pendingFrame = builder.a
                                pendingFrame.c = source
                                val frameMetadata = pendingFrame.a
                                frameMetadata.a = width
                                frameMetadata.b = height
                            }
                            builder.a.a.d = image.f
                            image.d = builder.a()
                        }
                        image.d
                    }
                    val frameMetadata = frame.a
                    // Frames under 32 pixels on either side yield a failed task with code 3
                    // instead of throwing. For example, a 31x400 frame fails.
                    if (frameMetadata.a >= 32 && frameMetadata.b >= 32) {
                        onDevice.v.a(onDevice.u, zzsn(frame))
                    } else {
                        Tasks.forException(FirebaseMLException("Image width and height should be at least 32!", 3))
                    }
                } else {
                    val cloud = recognizer.v
                    Objects.requireNonNull(cloud)
                    // When cloud.z.b equals 2, document text detection is chosen, and any other
                    // value uses plain text detection.
                    val detectType = if (cloud.z.b == 2) zzoe.CLOUD_DOCUMENT_TEXT_DETECT else zzoe.CLOUD_TEXT_DETECT
                    zzqo.a(cloud.y).b(zznq.zzad.r(), detectType)
                    val width: Int
                    val height: Int
                    if (image.c != null) {
                        // For rotation values 1 and 3 the stored dimensions are swapped. For
                        // example, a 640x480 entry with rotation 1 gives width 480 and height 640.
                        val swapped = image.c.c == 1 || image.c.c == 3
                        width = if (swapped) image.c.b else image.c.a
                        height = if (swapped) image.c.a else image.c.b
                    } else {
                        width = image.c().width
                        height = image.c().height
                    }
                    // Images larger than 1024x768 are scaled down before upload
                    var scale = 1.0f
                    // The smaller ratio wins. A 3000x4000 image gives min(0.341, 0.192) = 0.192,
                    // so it is scaled to about 576x768. An 800x600 image gives 1.28 and is sent
                    // unscaled.
                    val min = Math.min(1024f / width, 768f / height)
                    val bytes: ByteArray?
                    if (min < 1.0f) {
                        val source = image.c()
                        val scaleMatrix = Matrix()
                        scaleMatrix.postScale(min, min)
                        bytes = zzsk.a(Bitmap.createBitmap(source, 0, 0, image.a.width, image.a.height, scaleMatrix, true))
                        // The applied factor is sent along with the bytes, and unscaled images
                        // send 1.0.
                        scale = min
                    } else {
                        bytes = image.b(true)
                    }
                    val pair = Pair.create(bytes, scale)
                    // A null byte array becomes a failed task with code 3 rather than an
                    // exception.
                    if (pair.first == null) {
                        Tasks.forException(FirebaseMLException("Can not convert the image format", 3))
                    } else {
                        val list = Collections.singletonList(cloud.v)
                        cloud.w.a(cloud.u, zzsa(pair.first, pair.second, list, cloud.x))
                    }
                }
                // Only a success listener is attached, so the failed tasks built above produce no
                // callback here.
                task.addOnSuccessListener(TaskListener(fragment, 3))
            }
        }

        // Cleared once recognition has been started, without waiting for the task to finish.
        fragment.isTakingPicture = false
    }
}
