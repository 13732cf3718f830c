/*
 * Opens a loading dialog on the review order fragment. The dialog has no title, cannot be
 * cancelled and uses a listener bound to the fragment.
 */
package com.ellenia.direto.presenters

import app.callbacks.ReviewOrderDismissListener
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.utils.DialogBuilder
import com.ellenia.obaObaPizzas.R

internal object ReviewOrderPresenterCheckAddressAndGoToPaymentsClosure1x1 : Function1<ReviewOrderFragment, Unit> {
    override fun invoke(frag: ReviewOrderFragment) {
        // With no context, no dialog is built and frag.loadingDialog keeps its previous value.
        frag.context?.let { context ->
            val dialogBuilder = DialogBuilder(context, false)
            dialogBuilder.setTitle(null)
            dialogBuilder.setView(R.layout.dialog_loading)
            dialogBuilder.setOnDismissListener(ReviewOrderDismissListener(frag))
            val dialog = dialogBuilder.create()
            // The fragment holds a reference to the dialog it is about to show.
            frag.loadingDialog = dialog
            dialog.show()
        }
    }
}
