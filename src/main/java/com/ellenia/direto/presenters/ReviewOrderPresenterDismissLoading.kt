/*
 * A view action that hides the fragment's loading indicator.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object ReviewOrderPresenterDismissLoading : Function1<ReviewOrderFragment, Unit> {
    override fun invoke(frag: ReviewOrderFragment) {
        frag.hideLoading()
    }
}
