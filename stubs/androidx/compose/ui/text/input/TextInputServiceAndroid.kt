// Stand-in for Jetpack Compose's TextInputServiceAndroid (androidx.compose.ui.text.input): its view (a)
// and the focused rectangle (j).
package androidx.compose.ui.text.input

import android.graphics.Rect
import android.view.View

class TextInputServiceAndroid(val a: View) {
    var j: Rect? = null
}
