/*
 * Tells the review fragment to show no address by passing null.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object OnLoadAddressMissing : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.showAddress(null)
    }
}
