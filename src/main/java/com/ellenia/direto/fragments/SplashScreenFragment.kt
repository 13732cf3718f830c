/*
 * Shows a centered progress spinner, built in code, while SplashScreenViewModel loads. When loaded
 * emits, it opens the home screen and finishes the current activity. Model messages are handled by
 * FragmentObserver with code 9, and showMessage displays a snackbar with a retry action.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.*
import android.widget.*
import androidx.lifecycle.ViewModelProvider
import app.callbacks.FragmentObserver
import app.callbacks3.ViewClickDispatcher
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.viewmodel.SplashScreenViewModel
import com.ellenia.obaObaPizzas.R
import com.google.android.material.snackbar.Snackbar

class SplashScreenFragment : BaseFragment() {

    var snackbar: Snackbar? = null

    /**
     * ViewModelProvider returns the same instance for this fragment on each call, so both
     * observers watch one model.
     */
    fun getViewModel() = ViewModelProvider(this).get(SplashScreenViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply {
            addView(ProgressBar(context), FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getViewModel().message.observe(viewLifecycleOwner, FragmentObserver(this, 9))
        // Any emitted value, whatever it holds, triggers navigation.
        getViewModel().loaded.observe(viewLifecycleOwner) {
            startActivity(IntentsFactory.createHomeIntent(requireContext(), true))
            activity?.finish()
        }
    }

    fun showMessage(message: String, action: View.OnClickListener) {
        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed; each call replaces the
        // stored reference.
        snackbar = Snackbar.make(requireView(), message, Snackbar.LENGTH_INDEFINITE).apply {
            // The caller's listener is wrapped, together with the snackbar itself, in
            // ViewClickDispatcher with code 2.
            setAction(R.string.retry, ViewClickDispatcher(this, action, 2))
            show()
        }
    }
}
