/*
 * Coroutine block that asks the card repository to simulate installment splitting for the
 * presenter's amount, then updates the fragment's splitting text from the observed result. A
 * failed result shows the splitting error, and a result without a splittings list goes to
 * MaxInstallmentsAction. Otherwise a message is built from three string resources with the middle
 * part colored green, then passed to setSplittingText with true.
 */
package com.ellenia.direto.presenters

import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.ellenia.direto.extensions.colored
import com.ellenia.direto.extensions.observeOnce
import com.ellenia.direto.extensions.spannable
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.obaObaPizzas.R
import kotlinx.coroutines.CoroutineScope

internal class ReviewOrderPresenterUpdateSplittingClosure1x1(
        private val presenter: ReviewOrderPresenter,
        private val fragment: ReviewOrderFragment
): suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.cardRepositoryLazy.value.simulateSplitting(presenter.amount, "", true).observeOnce {
            // A null result is not a failure, so it falls through to the else branch and ends at
            // MaxInstallmentsAction.
            if (it?.isFailure == true) {
                fragment.showSplittingError()
            } else {
                // The count of splitting entries serves as the maximum installment count; a list
                // of 6 entries gives 6.
                val maxInstallments = it?.getOrNull()?.splittings?.size
                if (maxInstallments == null) {
                    presenter.withFragment(MaxInstallmentsAction)
                } else {

                    val payYourOrder = presenter.app.getString(R.string.pay_your_order_)

                    val upToStyle = presenter.app.getString(R.string.up_to_x_times, maxInstallments)

                    val upTo = upToStyle.spannable(0, 3)
                    // The green color covers the whole length of the spannable text.
                    val coloredUpTo = upTo.colored(
                            ContextCompat.getColor(presenter.app, R.color.green),
                            0,
                            upTo.length
                    )

                    val onTheCard = presenter.app.getString(R.string._on_the_card)

                    // TextUtils.concat keeps the middle piece's color span in the combined
                    // CharSequence.
                    val message = TextUtils.concat(payYourOrder, coloredUpTo, onTheCard)
                    fragment.setSplittingText(message, true)
                }
            }
        }
    }

}
