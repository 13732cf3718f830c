/*
 * Validates the sign-up form held in the fragment's view model. If every check passes, it
 * registers through UserRepository, then sets done on success or toasts the error.
 */
package com.ellenia.direto.presenters

import android.util.Patterns
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.obaObaPizzas.R
import kotlinx.coroutines.launch

class SignUpPresenter : SimplePresenter<SignUpFragment>() {

    fun submitInputs(primary: String, secondary: String) = withView { fragment ->
        val model = fragment.signUpViewModel()
        // Non-empty inputs overwrite the model's email and phone; empty inputs keep the current
        // values.
        if (primary.isNotEmpty()) model.email.value = primary.trim()
        if (secondary.isNotEmpty()) model.phone.value = secondary.trim()
        val email = model.email.value.orEmpty()
        val document = model.document.value.orEmpty()
        // Sets the field's error text when invalid and returns the flag. Because listOf evaluates
        // every check before any is tested, all errors appear at once.
        fun check(error: MutableLiveData<CharSequence?>, invalid: Boolean, message: Int) =
            invalid.also { if (it) error.value = fragment.getString(message) }
        // Email is checked unless a secondary input was given while the email is empty. Phone
        // needs 10 or 11 digits, the password at least 6 characters, a given document exactly 11
        // digits, and the first option must be checked.
        val invalid = listOf(
            check(model.nameError, model.name.value.isNullOrBlank(), R.string.invalid_name),
            check(model.emailError, (secondary.isEmpty() || email.isNotEmpty()) &&
                !Patterns.EMAIL_ADDRESS.matcher(email).matches(), R.string.invalid_email),
            check(model.phoneError, model.phone.value.orEmpty().count { it.isDigit() } !in 10..11, R.string.invalid_phone),
            check(model.passwordError, model.password.value.orEmpty().length < 6, R.string.invalid_password),
            check(model.passwordConfirmationError, model.passwordConfirmation.value != model.password.value,
                R.string.passwords_dont_match),
            check(model.documentError, document.isNotEmpty() && document.count { it.isDigit() } != 11,
                R.string.invalid_document),
            check(model.firstOptionError, model.firstOptionChecked.value != true, R.string.accept_terms)
        ).any { it }
        if (!invalid) lifecycleScope.launch {
            // The name is trimmed and the email lowercased; the newsletter flag is sent as the
            // string true or false.
            val params = mapOf("name" to model.name.value.orEmpty().trim(), "email" to email.lowercase(),
                "phone" to model.phone.value.orEmpty(), "password" to model.password.value.orEmpty(),
                "birthday" to model.birthday.value.orEmpty(), "document" to document,
                "newsletter" to (model.secondOptionChecked.value == true).toString())
            val error = UserRepository().authenticate { it.signUp(params) }
            if (error == null) model.done.value = true else Toast.makeText(context, error, Toast.LENGTH_LONG).show()
        }
    }
}
