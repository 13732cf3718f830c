/*
 * Small deferred actions for the menu screen, run after animations end; kind 0 posts the
 * closed-menu state, kinds 1 to 4 hide or show single views, and any other kind hides the update
 * banner.
 */
package app.callbacks

import android.view.View
import com.ellenia.direto.fragments.MenuFragment

class MenuRunnable(private val fragment: MenuFragment, private val kind: Int)
    : Runnable {

    override fun run() {
        when (kind){
            0 -> {
                fragment.viewModel.apply {
                    // postValue delivers on the main thread later, so observers do not see the
                    // change inside this call.
                    isMenuOpen.postValue(false)
                }
            }
            1 -> {
                fragment.viewBinding.sheetBackground.visibility = View.GONE
            }
            2 -> {
                fragment.viewBinding.openMenuButton.visibility = View.VISIBLE
            }
            3 -> {
                fragment.viewBinding.toolbarContent.visibility = View.VISIBLE
                fragment.setToolbarAlpha(1f)
                fragment.setHeaderAlpha(1f)
            }
            4 -> {
                fragment.viewBinding.bottomBar.visibility = View.VISIBLE
            }
            else -> {
                fragment.viewBinding.updateBanner.container.visibility = View.GONE
            }
        }
    }
}
