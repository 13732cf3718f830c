/*
 * A view action for a failed drop-off load. It prints the throwable's stack trace and shows a
 * cart-not-found error using the presenter's app resources.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.obaObaPizzas.R

internal class ReviewOrderPresenterLoadDropOffClosure4x1(private val throwable: Throwable,
                                                         private val presenter: ReviewOrderPresenter): Function1<ReviewOrderFragment, Unit> {
    override fun invoke(frag: ReviewOrderFragment) {
        throwable.printStackTrace()
        frag.showError(presenter.app.getString(R.string.couldnt_find_your_cart))
    }
}
