/*
 * Shows the online payment error as text and in a dialog, then after 3 seconds hands the dialog
 * and this fragment to ActionRunnable.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.callbacks.ActionRunnable
import com.ellenia.direto.utils.DialogBuilder
import com.ellenia.obaObaPizzas.R

class OnlineErrorFragment : BaseFragment() {

    /**
     * Finishes the host activity if the fragment is still attached, and does nothing otherwise.
     */
    val onDismiss: () -> Unit = { activity?.finish() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply { setText(R.string.online_payment_error) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog = DialogBuilder(view.context, false).setTitle(R.string.warning).setMessage(R.string.online_payment_error).show()
        view.postDelayed(ActionRunnable(dialog, this, 1), 3000)
    }
}
