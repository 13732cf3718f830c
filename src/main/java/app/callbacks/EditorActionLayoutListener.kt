package app.callbacks

import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import com.ellenia.direto.fragments.SignUpFragment
import com.google.android.material.textfield.TextInputLayout

class EditorActionLayoutListener(val fragment: SignUpFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.binding.run {
            scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this@EditorActionLayoutListener)
            listOf<View>(nameInput, emailInputLayout, phoneInput, passwordInput, passwordConfirmationInput, birthdayInput,
                documentInput, firstCheckBox)
                .firstOrNull { (it as? TextInputLayout)?.error ?: (it as? TextView)?.error != null }
                ?.let { scrollView.smoothScrollTo(0, it.top) }
        }
    }
}
