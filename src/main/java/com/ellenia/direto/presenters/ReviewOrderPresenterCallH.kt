package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object ReviewOrderPresenterCallH : Function1<ReviewOrderFragment, Unit> {
    override fun invoke(frag: ReviewOrderFragment) {
        frag.goToPayments()
    }
}
