// Stand-in for ML Kit's model runner (firebase-ml internals): `a` runs a text recognition request as a gms Task.
// There is no recognition engine: the result holds only the text given to the runner (none unless set).
package com.google.android.gms.internal.firebase_ml

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ml.vision.text.FirebaseVisionText

class TextRecognitionRunner {
    @JvmField var text = ""

    fun a(model: Any?, input: Any): Task<FirebaseVisionText> = Tasks.forResult(FirebaseVisionText(text))
}
