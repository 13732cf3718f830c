/*
 * Watches touches on the item list. When a press lands above the first visible row, it logs the
 * event and asks the fragment's view model to open the item image in PhotoActivity through its
 * intentForResult LiveData.
 */
package app.callbacks

import android.content.Intent
import android.view.MotionEvent
import android.view.View
import com.ellenia.direto.activities.PhotoActivity
import com.ellenia.direto.extensions.setStatusBarColor
import com.ellenia.direto.fragments.ItemOptionsFragment
import com.ellenia.direto.viewmodel.BaseViewModel
import com.ellenia.obaObaPizzas.R

class ItemOptionsTouchListener(
    private val fragment: ItemOptionsFragment
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                with(fragment) {
                    // The status bar turns white on every press, wherever the press lands.
                    setStatusBarColor(activity, R.color.white)
                    val coordinates = intArrayOf(0, 0)
                    // If the list has no child, the coordinates stay at 0 and the check below
                    // fails for any touch on screen.
                    getBinding().itemRecyclerView.getChildAt(0)?.getLocationOnScreen(
                        coordinates
                    )
                    // A touch above the first list row lands on the item image: open it full screen
                    if (event.rawY.toInt() < coordinates[1])
                        getViewModel().let {
                            it.logEvent("view_image")
                            // postValue hands the intent to observers later on the main thread,
                            // along with request code 452.
                            it.intentForResult.postValue(BaseViewModel.IntentForResult(Intent(it.getDeliveryApplication(), PhotoActivity::class.java).apply {
                                putExtra("image_url", it.imageUrl)
                            }, 452, null))
                        }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and handles taps.
        return false
    }
}
