// Stand-in for ML Kit's image utils (firebase-ml-vision internals): `a` its logger, `a(resolver, uri)` the EXIF orientation.
package com.google.android.gms.internal.firebase_ml

import android.content.ContentResolver
import android.media.ExifInterface
import android.net.Uri
import com.google.android.gms.common.internal.GmsLogger
import java.io.IOException

object zzsl {
    @JvmField val a = GmsLogger("MLKitImageUtils")

    @JvmStatic
    fun a(resolver: ContentResolver, uri: Uri): Int {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT && uri.scheme != ContentResolver.SCHEME_FILE) return 0
        return try {
            resolver.openInputStream(uri)?.use {
                ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: 0
        } catch (e: IOException) {
            a.e("MLKitImageUtils", "Could not read the orientation of $uri", e)
            0
        }
    }
}
