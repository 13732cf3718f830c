/*
 * Drives the sign-up form. Each input, check box and button forwards its events to a callback
 * class in app.callbacks, with an integer kind identifying the view. SignUpViewModel exposes one
 * error LiveData per field, which is shown on the matching view. Views are wired in onViewCreated,
 * after onCreateView has stored the binding. The model's color and done values go to
 * SignUpObserver with codes 0 and 1.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import app.callbacks.SignUpCheckedListener
import app.callbacks.SignUpClickListener
import app.callbacks.SignUpFieldListener
import app.callbacks.SignUpObserver
import com.ellenia.direto.base.*
import com.ellenia.direto.databinding.FragmentSignUpBinding
import com.ellenia.direto.extensions.onTextChanged
import com.ellenia.direto.presenters.SignUpPresenter
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.viewmodel.SignUpViewModel
import com.ellenia.obaObaPizzas.R

class SignUpFragment : BasePresenterFragment() {

    private val presenter = SignUpPresenter()
    lateinit var binding: FragmentSignUpBinding

    val appCompatActivity get() = getBaseActivity()

    /**
     * Counts as not embedded when there are no arguments or the flag is missing.
     */
    val isEmbedded get() = arguments?.getBoolean("embedded") == true

    override fun presenter() = presenter

    fun signUpViewModel() = ViewModelProvider(this).get(SignUpViewModel::class.java)

    fun logEvent(name: String) = Analytics.getInstance().logEvent("signup", name, emptyMap())

    /**
     * Same as logEvent: every event goes under the "signup" category with an empty parameter map.
     */
    fun trackEvent(name: String) = logEvent(name)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSignUpBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = signUpViewModel()
        val owner = viewLifecycleOwner
        val fragment = this
        binding.run {
            listOf(nameInput, phoneInput, passwordInput, passwordConfirmationInput, birthdayInput, documentInput, emailInput)
                .forEachIndexed { kind, it -> it.onTextChanged(SignUpFieldListener(fragment, if (kind < 6) kind else 7)::call) }
            documentInput.setOnEditorActionListener { _, id, _ ->
                SignUpFieldListener(fragment, 6).call(id)
                // The listener is called for every action id, but only Done is reported as
                // consumed; other actions fall through to default handling.
                id == EditorInfo.IME_ACTION_DONE
            }
            firstCheckBox.setOnCheckedChangeListener(SignUpCheckedListener(fragment, 0))
            secondCheckBox.setOnCheckedChangeListener(SignUpCheckedListener(fragment, 1))
            // Click kinds follow list order: the two labels get 0 and 1, birthday 2, the Facebook
            // and Google buttons 3 and 4, sign-up 5 and phone 6. The birthday field thus has both
            // a text listener and a click listener.
            listOf(firstLabel, secondLabel, birthdayInput, facebookButton, googleButton, signUpButton, phoneButton)
                .forEachIndexed { kind, it -> it.setOnClickListener(SignUpClickListener(fragment, kind)) }
            listOf(model.nameError to nameInput, model.phoneError to phoneInput, model.passwordError to passwordInput,
                model.passwordConfirmationError to passwordConfirmationInput, model.birthdayError to birthdayInput,
                model.documentError to documentInput, model.firstOptionError to firstCheckBox)
                .forEach { (error, input) -> error.observe(owner) { input.error = it } }
            // Unlike the fields above, the email error is set on the surrounding input layout, not
            // on the input itself.
            model.emailError.observe(owner) { emailInputLayout.error = it }
            // "termos de uso" opens the terms page
            firstLabel.text = SpannableString(firstLabel.text).apply { setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = startActivity(IntentsFactory.screen(requireContext(), "ToolBarWebViewFragment")
                    .putExtra("url", DeliveryApplication.getInstance().apiEndpoint + "terms").putExtra("title", getString(R.string.terms_title)))
            }, 15, length, 0) }
            // A ClickableSpan receives taps only with a LinkMovementMethod set on the view.
            firstLabel.movementMethod = LinkMovementMethod.getInstance()
        }
        model.color.observe(owner, SignUpObserver(this, 0))
        model.done.observe(owner, SignUpObserver(this, 1))
    }
}
