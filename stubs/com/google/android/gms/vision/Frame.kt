// Stand-in for Google Mobile Vision's Frame (play-services-vision): an image (buffer or bitmap) with its metadata,
// under the obfuscated names the app uses (a metadata, c bitmap; Builder.b sets the buffer, Builder.a() builds).
package com.google.android.gms.vision

import android.graphics.Bitmap
import java.nio.ByteBuffer

class Frame {
    @JvmField val a = Metadata()
    @JvmField var c: Bitmap? = null
    private var data: ByteBuffer? = null

    class Metadata {
        @JvmField var a = 0
        @JvmField var b = 0
        @JvmField var d = 0L
        @JvmField var e = 0
    }

    class Builder {
        @JvmField val a = Frame()

        /**
         * The format is ignored here; the real builder accepts only NV16, NV21 or YV12.
         */
        fun b(data: ByteBuffer, width: Int, height: Int, format: Int) {
            require(data.capacity() >= width * height) { "Invalid image data size." }
            a.data = data
            a.a.a = width
            a.a.b = height
        }

        fun a(): Frame {
            check(a.data != null || a.c != null) { "Missing image data: set a buffer or a bitmap" }
            return a
        }
    }
}
