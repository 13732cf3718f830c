/*
 * Routes a click on the second address step: case 0 submits the fragment, any other case asks its
 * address view model to retry.
 */
package app.callbacks

import android.view.View

import com.ellenia.direto.fragments.AddressSecondStepFragment

class AddressStepClickListener(
    val fragment: AddressSecondStepFragment,
    val caseId: Int
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (caseId) {
            0 -> fragment.submit()
            else -> fragment.addressViewModel().retry()
        }
    }
}
