/*
 * A Runnable whose `kind` picks a fragment task. Kind 0 warns on a CameraFragment that card
 * details were not found. Any other kind calls showLoading(false) on a GenericWebViewFragment.
 */
package app.callbacks

import androidx.fragment.app.Fragment

import com.ellenia.direto.fragments.CameraFragment
import com.ellenia.direto.fragments.GenericWebViewFragment
import com.ellenia.direto.utils.DialogBuilder
import com.ellenia.obaObaPizzas.R

class FragmentRunnable(val fragment: Fragment, val kind: Int) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                val cameraFragment = fragment as CameraFragment

                cameraFragment.context?.also {
                    // Skips while the earlier dialog is still showing, so repeated runs do not
                    // stack warnings. The new dialog is stored in notFoundDialog so the next run
                    // can make this check.
                    if (!(cameraFragment.notFoundDialog?.isShowing == true)) {
                        val builder = DialogBuilder(it, false)
                        builder.setTitle(R.string.warning)
                        cameraFragment.notFoundDialog = builder
                                .setMessage(R.string.card_details_not_found)
                                .setPositiveButton(R.string.ok, DialogDismissListener.DISMISS_CAMERA_REPEAT)
                                .show()
                    }
                }
            }
            else -> {
                val webViewFragment = fragment as GenericWebViewFragment

                // Does nothing once the fragment is no longer added, because the run can happen
                // after the fragment has left.
                if (webViewFragment.isAdded) {
                    webViewFragment.showLoading(false)
                }
            }
        }
    }

}
