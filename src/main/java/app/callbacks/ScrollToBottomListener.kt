package app.callbacks

import com.ellenia.direto.databinding.FragmentReviewOrderBinding
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.interfaces.DeliveryScrollListener

class ScrollToBottomListener(private val binding: FragmentReviewOrderBinding, private val fragment : ReviewOrderFragment) :
    DeliveryScrollListener {
    override fun onScrolled(y: Int) {
        // Counts as scrolled to the bottom once 90% of the content height is reached
        binding.scrollView.measuredHeight.let {
            // y plus viewport height is the visible bottom. With viewport 800 and content 2000,
            // the flag sets once y >= 1000. It is never reset here.
            if (y + it >= (binding.scrollContent.measuredHeight * 0.9)) {
                fragment.mScrolledToBottom = true
            }
        }
    }
}
