/*
 * Reacts to text and editor-action events from the sign-up form, choosing the field by caseId. For
 * text events the emitted CharSequence is only cast. The value is re-read from the bound input and
 * written to the matching view-model field while that field's error is cleared, so a stale message
 * disappears as soon as the user types. Case 6 handles the keyboard action, and the default case
 * handles email, possibly replacing the cleared error with a suggestion.
 */
package app.callbacks

import android.text.method.LinkMovementMethod
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.direto.utils.Utils
import com.ellenia.direto.utils.ValidationUtil
import com.ellenia.obaObaPizzas.R

import rx.functions.Action1

class SignUpFieldListener(
    val fragment: SignUpFragment,
    val caseId: Int
) :
    Action1<Any> {

    override fun call(action: Any) {
        when (caseId) {
            // A non-CharSequence event throws ClassCastException here; the cast value itself is
            // not used.
            0 -> (action as CharSequence).let {
                fragment.signUpViewModel().nameError.setValue(null)
                fragment.binding.nameInput.text.let { text ->
                    fragment.signUpViewModel().name.setValue(text.toString())
                }
            }
            1 -> (action as CharSequence).let {
                // Editing the phone invalidates any earlier verification, so the flag is reset
                // before the new value is stored.
                fragment.signUpViewModel().phoneVerified.setValue(false)
                fragment.signUpViewModel().phoneError.setValue(null)
                fragment.binding.phoneInput.text.let { text ->
                    fragment.signUpViewModel().phone.setValue(text.toString())
                }
            }
            2 -> {
                (action as CharSequence)
                fragment.signUpViewModel().password.setValue(fragment.binding.passwordInput.text.toString())
                fragment.signUpViewModel().passwordError.setValue(null)
                fragment.signUpViewModel().passwordStrength.setValue(0)
            }
            3 -> {
                (action as CharSequence)
                fragment.signUpViewModel().passwordConfirmation.setValue(fragment.binding.passwordConfirmationInput.text.toString())
                fragment.signUpViewModel().passwordConfirmationError.setValue(null)
            }
            4 -> {
                (action as CharSequence)
                fragment.signUpViewModel().birthday.setValue(fragment.binding.birthdayInput.text.toString())
                fragment.signUpViewModel().birthdayError.setValue(null)
            }
            5 -> {
                (action as CharSequence)
                fragment.signUpViewModel().document.setValue(fragment.binding.documentInput.text.toString())
                fragment.signUpViewModel().documentError.setValue(null)
            }
            6 -> {
                (action as Int)
                // Only the Done action submits; other action ids are ignored. The click runs
                // first, then a layout listener is attached to the scroll view.
                if (action == EditorInfo.IME_ACTION_DONE) {
                    fragment.binding.signUpButton.performClick()
                    fragment.binding.scrollView.viewTreeObserver
                        .addOnGlobalLayoutListener(
                            EditorActionLayoutListener(fragment)
                        )
                }
            }
            else -> {
                (action as CharSequence)
                // Verification and the error are reset first, so a suggestion found below replaces
                // the cleared state.
                fragment.signUpViewModel().emailVerified.setValue(false)
                fragment.signUpViewModel().email.setValue(fragment.binding.emailInput.text.toString())
                fragment.signUpViewModel().emailError.setValue(null)
                // When suggestEmail returns an address, the error slot shows a clickable "you
                // meant" span whose click goes to EmailSuggestionClickListener with that address.
                ValidationUtil.suggestEmail(fragment.signUpViewModel().email.getValue())?.let {
                    val span = Utils.createClickableSpan(
                        fragment.getString(R.string.you_meant, it),
                        it,
                        EmailSuggestionClickListener(fragment, it)
                    )
                    fragment.signUpViewModel().emailError.setValue(span)
                    // Link movement lets the error TextView deliver taps to the span; if the
                    // layout has no such view, this step is skipped.
                    fragment.binding.emailInputLayout.findViewById<TextView>(R.id.textinput_error)?.let { view ->
                        view.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
        }
    }
}
