/*
 * Login screen backed by LoginPresenter. onViewCreated wires the login, Facebook, Google and
 * forgot-password buttons to LoginClickListener variants 0–3. It also wires the password field's
 * editor action and observes the presenter's color. showError opens a dialog whose title is the
 * message and whose masked text input goes to DialogInputClickListener on sign-in. That dialog is
 * kept so showProgress can close it.
 */
package com.ellenia.direto.fragments

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.callbacks.DialogDismissListener
import app.callbacks.DialogInputClickListener
import app.callbacks.EditorActionListener
import app.callbacks.FragmentObserver
import app.callbacks.LoginClickListener
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.databinding.FragmentLoginBinding
import com.ellenia.direto.presenters.LoginPresenter
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.DialogBuilder
import com.ellenia.obaObaPizzas.R

class LoginFragment : BasePresenterFragment() {

    private val presenter = LoginPresenter()
    /**
     * It is set in onCreateView, so calling showProgress or the listeners before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLoginBinding
    private var dialog: Dialog? = null

    override fun presenter() = presenter

    fun getPresenter() = presenter

    fun baseActivity() = getBaseActivity()

    /**
     * Events are logged under the "signin" category with no parameters.
     */
    fun trackEvent(name: String) = Analytics.getInstance().logEvent("signin", name, emptyMap())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLoginBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.loginButton.setOnClickListener(LoginClickListener(this, 0))
        binding.facebookButton.setOnClickListener(LoginClickListener(this, 1))
        binding.googleButton.setOnClickListener(LoginClickListener(this, 2))
        binding.forgotPassword.setOnClickListener(LoginClickListener(this, 3))
        binding.password.setOnEditorActionListener(EditorActionListener(this, 2))
        presenter.color.observe(viewLifecycleOwner, FragmentObserver(this, 4))
    }

    fun showProgress(show: Boolean) {
        // Any open error dialog is closed whenever progress changes, whether it is shown or
        // hidden.
        dialog?.dismiss()
        binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showError(message: String) {
        // The input masks its text like a password field.
        val input = EditText(context).apply { inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }
        dialog = DialogBuilder(requireContext(), true).setTitle(message).setView(input)
            .setPositiveButton(R.string.sign_in, DialogInputClickListener(this, input, 0))
            .setNegativeButton(R.string.cancel, DialogDismissListener.DISMISS_LOGIN_ALT).show()
    }
}
