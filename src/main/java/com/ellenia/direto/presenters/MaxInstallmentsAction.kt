/*
 * Fragment action that clears the review screen's splitting text by passing an empty string with
 * the false flag.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ReviewOrderFragment

internal object MaxInstallmentsAction : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        fragment.setSplittingText("", false)
    }
}
