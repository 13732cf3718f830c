/*
 * Handles two menu clicks: kind 0 starts the home screen and finishes the current activity; any
 * other kind slides the menu sheet down by its own height, and when the animation ends
 * MenuRunnable kind 0 posts that the menu is closed.
 */
package app.callbacks

import android.view.View
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.fragments.MenuFragment

class MenuClickListener(private val fragment: MenuFragment, private val kind: Int)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Opens the home screen again and closes the current one
                fragment.apply {
                    startActivity(IntentsFactory.createHomeIntent(safeContext, false))
                    activity?.finish()
                }
            }
            else -> {
                // NOTE: closeMenu
                fragment.viewBinding.menuSheet.animate()?.translationY(fragment.viewBinding.menuSheet
                        .height.toFloat())?.withEndAction(MenuRunnable(fragment, 0))
            }
        }
    }
}
