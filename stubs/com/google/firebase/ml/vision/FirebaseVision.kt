// Stand-in for Firebase ML Kit's FirebaseVision (firebase-ml-vision): the app's vision component; `a` its ML Kit context.
package com.google.firebase.ml.vision

import com.google.android.gms.internal.firebase_ml.MlKitContext

class FirebaseVision(@JvmField val a: MlKitContext)
