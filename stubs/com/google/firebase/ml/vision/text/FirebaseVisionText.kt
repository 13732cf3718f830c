// Stand-in for Firebase ML Kit's FirebaseVisionText (firebase-ml-vision): the recognised text.
package com.google.firebase.ml.vision.text

class FirebaseVisionText(val text: String)
