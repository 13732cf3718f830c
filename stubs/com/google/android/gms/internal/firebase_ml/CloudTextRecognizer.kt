// Stand-in for ML Kit's cloud text recognizer (firebase-ml-vision internals), with the obfuscated fields the app reads:
// u request model, v feature, w runner, x cloud options, y ML Kit context, z recognizer options.
package com.google.android.gms.internal.firebase_ml

import com.google.firebase.ml.vision.text.FirebaseVisionCloudTextRecognizerOptions

class CloudTextRecognizer(
    @JvmField val u: Any,
    @JvmField val v: Any,
    @JvmField val w: TextRecognitionRunner,
    @JvmField val x: Any,
    @JvmField val y: MlKitContext,
    @JvmField val z: FirebaseVisionCloudTextRecognizerOptions
)
