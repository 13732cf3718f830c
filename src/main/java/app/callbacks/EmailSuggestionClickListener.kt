/*
 * A tappable text span that, on click, replaces the sign-up email field with the suggested address
 * and puts the cursor after its last character.
 */
package app.callbacks

import android.text.style.ClickableSpan
import android.view.View
import com.ellenia.direto.fragments.SignUpFragment

class EmailSuggestionClickListener(val fragment: SignUpFragment, val suggestion: String) : ClickableSpan() {
    override fun onClick(widget: View) = fragment.binding.emailInput.run {
        setText(suggestion)
        setSelection(suggestion.length)
    }
}
