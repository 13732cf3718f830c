/*
 * Sets the fragment's takeout flag from the presenter's cart address; a missing cart or address
 * counts as delivery.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object OnGotCart : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.mIsTakeout = fragment.presenter().cartWithItems?.cart?.address?.isTakeout == true
    }
}
