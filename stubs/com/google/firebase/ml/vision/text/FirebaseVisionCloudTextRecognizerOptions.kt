// Stand-in for Firebase ML Kit's FirebaseVisionCloudTextRecognizerOptions (firebase-ml-vision): b the model type (2 dense).
package com.google.firebase.ml.vision.text

class FirebaseVisionCloudTextRecognizerOptions(@JvmField val b: Int)
