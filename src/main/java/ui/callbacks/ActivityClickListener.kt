/*
 * Click handler for activities: kind 0 hides the keyboard and goes back, and any other kind opens
 * the promotion route through FlutterHelper.
 */
package ui.callbacks

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ellenia.direto.extensions.hideKeyboard
import com.ellenia.direto.helpers.FlutterHelper

class ActivityClickListener(val activity: AppCompatActivity, val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when( kind) {
            BACKPRESS -> {
                activity.apply {
                    // Hiding the keyboard first keeps it from outliving the screen being left.
                    hideKeyboard(null)

                }
                activity.onBackPressed()
            }
            else -> {
                FlutterHelper.getInstance().openRoute(activity, "promotion")
            }
        }
    }

    companion object {
        private const val BACKPRESS = 0
    }

}
