// Stand-in for Firebase ML Kit's FirebaseVisionImageMetadata (firebase-ml-vision): a, b size, c rotation, d format.
package com.google.firebase.ml.vision.common

class FirebaseVisionImageMetadata(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Int, @JvmField val d: Int) {
    class Builder {
        @JvmField var a = 0
        @JvmField var b = 0
        @JvmField var c = 0
    }
}
