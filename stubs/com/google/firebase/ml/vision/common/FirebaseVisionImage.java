// Stand-in for Firebase ML Kit's FirebaseVisionImage (firebase-ml-vision): an image made from a bitmap. Java so the
// fields keep platform types (callers null-check b, c, d and then use them): a bitmap, b buffer, c metadata, d frame, f time.
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;
import android.os.SystemClock;

import com.google.android.gms.internal.firebase_ml.zzsk;
import com.google.android.gms.vision.Frame;

import java.nio.ByteBuffer;

public class FirebaseVisionImage {
    public final Bitmap a;
    public ByteBuffer b;
    public FirebaseVisionImageMetadata c;
    public Frame d;
    public final long f = SystemClock.elapsedRealtime();

    public FirebaseVisionImage(Bitmap bitmap) {
        a = bitmap;
    }

    public byte[] b(boolean flag) {
        return zzsk.a(c());
    }

    public Bitmap c() {
        return a;
    }
}
