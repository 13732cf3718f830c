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
            0 -> (action as CharSequence).let {
                fragment.signUpViewModel().nameError.j(null)
                fragment.binding.nameInput.text.let { text ->
                    fragment.signUpViewModel().name.j(text.toString())
                }
            }
            1 -> (action as CharSequence).let {
                fragment.signUpViewModel().phoneVerified.j(false)
                fragment.signUpViewModel().phoneError.j(null)
                fragment.binding.phoneInput.text.let { text ->
                    fragment.signUpViewModel().phone.j(text.toString())
                }
            }
            2 -> {
                (action as CharSequence)
                fragment.signUpViewModel().password.j(fragment.binding.passwordInput.text.toString())
                fragment.signUpViewModel().passwordError.j(null)
                fragment.signUpViewModel().passwordStrength.j(0)
            }
            3 -> {
                (action as CharSequence)
                fragment.signUpViewModel().passwordConfirmation.j(fragment.binding.passwordConfirmationInput.text.toString())
                fragment.signUpViewModel().passwordConfirmationError.j(null)
            }
            4 -> {
                (action as CharSequence)
                fragment.signUpViewModel().birthday.j(fragment.binding.birthdayInput.text.toString())
                fragment.signUpViewModel().birthdayError.j(null)
            }
            5 -> {
                (action as CharSequence)
                fragment.signUpViewModel().document.j(fragment.binding.documentInput.text.toString())
                fragment.signUpViewModel().documentError.j(null)
            }
            6 -> {
                (action as Int)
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
                fragment.signUpViewModel().emailVerified.j(false)
                fragment.signUpViewModel().email.j(fragment.binding.emailInput.text.toString())
                fragment.signUpViewModel().emailError.j(null)
                ValidationUtil.suggestEmail(fragment.signUpViewModel().email.d())?.let {
                    val span = Utils.createClickableSpan(
                        fragment.getString(R.string.you_meant, it),
                        it,
                        EmailSuggestionClickListener(fragment, it)
                    )
                    fragment.signUpViewModel().emailError.j(span)
                    fragment.binding.emailInputLayout.findViewById<TextView>(R.id.textinput_error)?.let { view ->
                        view.movementMethod = LinkMovementMethod.getInstance()
                    }
                }
            }
        }
    }
}
