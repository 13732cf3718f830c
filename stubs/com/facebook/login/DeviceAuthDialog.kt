// Stand-in for the Facebook SDK's DeviceAuthDialog (com.facebook.login): a plain dialog fragment that keeps the
// login request it was started with; no device sign-in service behind it.
package com.facebook.login

import android.app.Dialog
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment

class DeviceAuthDialog : DialogFragment() {
    val F: Dialog?
        get() = dialog

    var U: LoginClient.Request? = null
        private set

    fun B(isSmartLogin: Boolean): View = ProgressBar(requireContext())

    fun I(request: LoginClient.Request) {
        U = request
    }
}
