/*
 * Pushes LiveData values into an ItemOptionsFragment's screen, and the constructor's kind sets
 * what each value means. Kinds 0, 1 and 2 take a Boolean that shows or hides the loading view, the
 * item info texts, or the list together with its bottom bar. Any other kind takes an Item and sets
 * up the toolbar, the header image and the scroll behaviors. The fragment supplies the binding,
 * context and activity on each change.
 */
package app.callbacks

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.ellenia.direto.behaviors.ItemOptionsImageBehavior
import com.ellenia.direto.behaviors.ItemRecyclerViewBehavior
import com.ellenia.direto.behaviors.ItemToolbarBehavior
import com.ellenia.direto.extensions.setBehavior
import com.ellenia.direto.extensions.setStatusBarColor
import com.ellenia.direto.fragments.ItemOptionsFragment
import com.ellenia.direto.helpers.DrawableHelper
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.utils.ImageUrlHandler
import com.ellenia.obaObaPizzas.R

class ItemOptionsObserver(
    private val fragment: ItemOptionsFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                with(fragment) {
                    // A null value counts as true, so the view is shown; a value that is not a
                    // Boolean makes the cast throw.
                    val shouldShow = value as Boolean? ?: true
                    getBinding().loadingView.visibility =
                        if (shouldShow) View.VISIBLE else View.GONE
                }
            }
            1 -> {
                with(fragment) {
                    val shouldShow = value as Boolean? ?: true
                    // All seven info views share one flag, so false hides the name, prices,
                    // discount and divider together.
                    getBinding().itemInfo.let {
                        it.nameText.visibility = if (shouldShow) View.VISIBLE else View.GONE
                        it.descriptionText.visibility = if (shouldShow) View.VISIBLE else View.GONE
                        it.servesText.visibility = if (shouldShow) View.VISIBLE else View.GONE
                        it.priceText.visibility = if (shouldShow) View.VISIBLE else View.GONE
                        it.discountText.visibility = if (shouldShow) View.VISIBLE else View.GONE
                        it.oldPriceText.visibility = if (shouldShow) View.VISIBLE else View.GONE
                        it.divider.visibility = if (shouldShow) View.VISIBLE else View.GONE
                    }
                }
            }
            2 -> {
                with(fragment) {
                    val show = value as Boolean? ?: true
                    // The list and the bottom bar content always switch together.
                    getBinding().itemRecyclerView.visibility =
                        if (show) View.VISIBLE else View.GONE
                    getBinding().bottomBar.bottomBarContent.visibility =
                        if (show) View.VISIBLE else View.GONE
                }
            }
            else -> {
                with(fragment) {
                    // A null item clears the title but still runs the setup below, which then
                    // takes the no-image branch.
                    val item = value as Item?
                    getBinding().let { binding ->
                        binding.toolbar.title = item?.name
                        // The title is set but drawn in a transparent colour, so it is not seen at
                        // this point.
                        binding.toolbar.setTitleTextColor(Color.TRANSPARENT)
                        // Everything below runs only when the fragment has a context and the
                        // toolbar has a navigation icon; otherwise only the title changes.
                        context?.let { context ->
                            binding.toolbar.navigationIcon?.let { navigationIcon ->
                                val imageUrl = item?.imageUrl
                                // An empty URL counts the same as null, so an item whose imageUrl
                                // is "" gets the white-toolbar layout.
                                val hasImage = imageUrl.isNullOrEmpty().not()
                                if (hasImage) {
                                    activity?.window?.decorView?.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                                    setBehavior(binding.image, ItemOptionsImageBehavior(binding.itemRecyclerView))
                                    // The !! cannot fail here, since hasImage is true only for a
                                    // non-null URL.
                                    Glide.with(context).load(ImageUrlHandler.formatUrl(imageUrl!!)).into(binding.image)
                                    // Touches on the list are watched so that a press above its
                                    // first row can open the image.
                                    binding.itemRecyclerView.setOnTouchListener(ItemOptionsTouchListener(this))
                                } else {
                                    binding.toolbar.background =
                                        ColorDrawable(ContextCompat.getColor(context, R.color.white))
                                    // With no image, the name text is pushed below the toolbar by
                                    // the toolbar's current height; the cast throws if these are
                                    // not margin params.
                                    binding.itemInfo.nameText.layoutParams.let {
                                        (it as ViewGroup.MarginLayoutParams).topMargin =
                                            binding.toolbar.height
                                    }
                                    // Only the top padding is zeroed; the left, right and bottom
                                    // padding are kept.
                                    binding.itemRecyclerView.setPadding(
                                        binding.itemRecyclerView.paddingLeft,
                                        0,
                                        binding.itemRecyclerView.paddingRight,
                                        binding.itemRecyclerView.paddingBottom
                                    )
                                }
                                // The back icon is tinted white over an image and black over the
                                // white toolbar.
                                binding.toolbar.navigationIcon = DrawableHelper.tint(
                                    navigationIcon, ContextCompat.getColor(
                                        context,
                                        if (hasImage) R.color.white else R.color.black
                                    )
                                )
                                // These behaviors are set in both branches and each is given the
                                // recycler view; the toolbar behavior also gets hasImage.
                                setBehavior(binding.background, ItemOptionsImageBehavior(binding.itemRecyclerView))
                                setBehavior(
                                    binding.toolbar,
                                    ItemToolbarBehavior(binding.itemRecyclerView, binding.toolbar, context, hasImage)
                                )
                                setBehavior(binding.itemRecyclerView, ItemRecyclerViewBehavior(binding.itemRecyclerView))
                                setStatusBarColor(activity, R.color.transparent)
                            }
                        }
                    }
                }
            }
        }
    }
}
