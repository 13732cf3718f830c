// Stand-in for ML Kit's cloud recognition request (firebase-ml-vision internals): image bytes, scale, features, options.
package com.google.android.gms.internal.firebase_ml

class zzsa(bytes: ByteArray?, scale: Float, features: List<*>, options: Any)
