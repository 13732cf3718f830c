/*
 * Observer for the sign-up screen: kind 0 recolors the sign-up button with
 * AppSettings.primaryColor and ignores the value, while any other kind finishes sign-up by setting
 * RESULT_OK, refreshing the user through FlutterHelper and tracking a done event.
 */
package app.callbacks

import android.app.Activity
import androidx.lifecycle.Observer
import com.ellenia.direto.extensions.setButtonColor
import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.direto.helpers.FlutterHelper
import com.ellenia.direto.utils.AppSettings

class SignUpObserver(private val fragment: SignUpFragment, val kind: Int)
    : Observer<Any?> {

    override fun onChanged(o: Any?) {
        when(kind) {
            0 -> {
                // SignUpObserver
                o as Int?
                fragment.binding.signUpButton.setButtonColor(AppSettings.primaryColor)
            }
            else -> {
                // SignUpDoneObserver
                fragment.appCompatActivity.apply {
                    setResult(Activity.RESULT_OK)
                    FlutterHelper.refreshUser(FlutterHelper.Companion.getInstance())
                }
                fragment.trackEvent("done")
                // An embedded fragment keeps its host activity open; only standalone use finishes
                // it.
                if (!fragment.isEmbedded) fragment.appCompatActivity.finish()
            }
        }
    }
}
