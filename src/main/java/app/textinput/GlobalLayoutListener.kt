/*
 * On every global layout pass, copies service.j into a new Rect when it is set and passes it to
 * requestRectangleOnScreen on service.a.
 */
package app.textinput

import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.ui.text.input.TextInputServiceAndroid

class GlobalLayoutListener(
    private val service: TextInputServiceAndroid
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        service.j?.let { layout ->
            Rect(layout).also { service.a.requestRectangleOnScreen(it) }
        }
    }
}
