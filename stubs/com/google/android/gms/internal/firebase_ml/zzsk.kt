// Stand-in for ML Kit's image conversions (firebase-ml-vision internals): `a` bitmap to JPEG bytes, `c` YV12 to NV21.
package com.google.android.gms.internal.firebase_ml

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object zzsk {
    @JvmStatic
    fun a(bitmap: Bitmap): ByteArray? {
        val out = ByteArrayOutputStream()
        return if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) out.toByteArray() else null
    }

    @JvmStatic
    fun c(bytes: ByteArray): ByteArray {
        // YV12 is the Y plane, then V, then U; NV21 is the Y plane, then V and U interleaved
        val ySize = bytes.size * 2 / 3
        val chroma = (bytes.size - ySize) / 2
        val out = bytes.copyOf()
        for (i in 0 until chroma) {
            out[ySize + 2 * i] = bytes[ySize + i]
            out[ySize + 2 * i + 1] = bytes[ySize + chroma + i]
        }
        return out
    }
}
