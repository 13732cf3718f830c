/*
 * Handles a dialog button click by passing its text input on, either to the login presenter or to
 * the review-order screen, depending on kind.
 */
package app.callbacks

import android.content.DialogInterface
import android.widget.EditText
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.fragments.LoginFragment
import com.ellenia.direto.fragments.ReviewOrderFragment

class DialogInputClickListener(val fragment: BasePresenterFragment, val input : EditText,  val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Any kind other than 0 assumes a ReviewOrderFragment, which receives both the EditText
        // and the dialog.
        when(kind) {
            LOGIN -> {
                (fragment as LoginFragment).run {
                    getPresenter().onInputConfirmed(input.text.toString())
                }
            }
            else -> {
                (fragment as ReviewOrderFragment).handleDialogInput(input,dialog)
            }
        }
    }

    companion object {
        private const val LOGIN = 0
    }
}
