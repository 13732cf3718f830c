/*
 * Scrolls the sign-up screen's scroll view back to its top after the next layout pass, and only
 * that once.
 */
package app.callbacks

import android.view.View
import android.view.ViewTreeObserver
import com.ellenia.direto.fragments.SignUpFragment

class EditorActionLayoutListener(val fragment: SignUpFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first makes this run a single time; otherwise every later layout would
        // jump the view back up.
        fragment.binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.binding.scrollView.fullScroll(View.FOCUS_UP)
    }
}
