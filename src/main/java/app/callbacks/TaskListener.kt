/*
 * Receives each successful text-recognition result from a Firebase ML task and hands it to a new
 * CallbackDispatcher, built from the camera fragment and this listener's kind value.
 */
package app.callbacks

import com.ellenia.direto.fragments.CameraFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.ml.vision.text.FirebaseVisionText

class TaskListener(private val fragment: CameraFragment, private val kind: Int) : OnSuccessListener<FirebaseVisionText> {
    override fun onSuccess(result: FirebaseVisionText) = CallbackDispatcher(fragment, kind).onSuccess(result)
}
