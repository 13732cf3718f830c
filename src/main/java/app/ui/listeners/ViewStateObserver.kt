/*
 * Reacts to LiveData updates for many unrelated screens through one Observer class. The
 * constructor pairs a target with a mode, and each onChanged call casts the target and the update
 * to the types that mode expects, then edits that target's views or state. Modes 0 to 9 cover a
 * web screen's status bar, view-holder icons, images, foregrounds, progress, option validation
 * colors, scheduler selection borders and a header view model's login state; any other mode tints
 * a ProgressBar. A target or update of the wrong type throws at the cast, so each registration
 * must pair the mode with matching objects.
 */
package app.ui.listeners

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ProgressBar

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ellenia.direto.activities.WebviewActivity
import com.ellenia.direto.extensions.setBorderColor
import com.ellenia.direto.helpers.VersionHelper
import com.ellenia.direto.holders.BrandSecondStepHeaderViewHolder
import com.ellenia.direto.holders.BrandStoreViewHolder
import com.ellenia.direto.holders.InstallmentViewHolder
import com.ellenia.direto.holders.LoyaltyViewHolder
import com.ellenia.direto.holders.MenuCategoryViewHolder
import com.ellenia.direto.holders.OptionsPropertyViewHolder
import com.ellenia.direto.holders.SchedulerDateViewHolder
import com.ellenia.direto.holders.SchedulerHourViewHolder
import com.ellenia.direto.holders.viewmodel.BrandHeaderViewModel
import com.ellenia.direto.holders.viewmodel.BrandSecondStepHeaderViewModel
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.GlideListenerIdlingResource
import com.ellenia.direto.utils.ImageUrlHandler
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.viewmodel.OptionsPropertyViewModel
import com.ellenia.direto.widgets.DoubleProgressBar
import com.ellenia.obaObaPizzas.R

/**
 * Observer shared by several screens, view holders and view models.
 *   - [target] = the object the observer acts on.
 *   - [mode] = selects the branch run for each update.
 */
class ViewStateObserver(
    val target: Any,
    val mode: Int,
) : Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(update: Any?) {
        // The mode is fixed at construction, so a given instance runs the same branch on every
        // update.
        when (mode) {
            0 -> {
                val activity = target as WebviewActivity
                // The update must be a non-null Int for this branch.
                StatusBarColor.setColor(activity, update as Int, true)
            }
            1 -> {
                val holder = target as BrandSecondStepHeaderViewHolder
                val data = update as BrandSecondStepHeaderViewModel.IconSearchAddress
                // Only the icon resource is applied; nothing else in the update is read here.
                holder.binding.iconImage.setImageResource(data.iconRes)
            }
            2 -> {
                val holder = target as BrandStoreViewHolder
                val url = update as String
                // Placeholder color built from the character sums of the three thirds of the seed string
                val color = holder.viewModel?.colorSeed?.value?.let { id ->
                    val first = id.substring(0, id.length / 3)
                    // Each third's character codes are summed and reduced modulo 256 to give one
                    // channel. For example, the seed "abcdef" splits into "ab", "cd" and "ef",
                    // giving red 195, green 199 and blue 203. The last slice runs to the end, so
                    // leftover characters go to blue: with length 7 the slices are 0-2, 2-4 and
                    // 4-7. A seed shorter than 3 leaves red and green at 0. If there is no seed,
                    // the placeholder is LTGRAY.
                    val red = first.map { it.toInt() }.sum() % 256
                    val second = id.substring(id.length / 3, (id.length / 3) * 2)
                    val green = second.map { it.toInt() }.sum() % 256
                    val third = id.substring(2 * (id.length / 3), id.length)
                    val blue = third.map { it.toInt() }.sum() % 256
                    // The alpha of 200 keeps the placeholder slightly translucent whatever the
                    // seed.
                    Color.argb(200, red, green, blue)
                } ?: Color.LTGRAY
                // The computed color is shown as a flat placeholder until the image loads, and the
                // loaded image is center-cropped.
                val options = RequestOptions().centerCrop().placeholder(ColorDrawable(color))
                // The URL passes through ImageUrlHandler.handle before loading, and the request is
                // tied to the item view's context.
                Glide.with(holder.itemView.context)
                    .load(ImageUrlHandler.handle(url))
                    .apply(options)
                    .listener(GlideListenerIdlingResource.Listener())
                    .into(holder.binding.storeImage)
            }
            3 -> {
                val holder = target as InstallmentViewHolder
                val result = update as Boolean
                // The foreground is cleared only when VersionHelper allows it and the update is
                // false. A true update leaves the foreground as it is, and a null update fails the
                // cast.
                if (VersionHelper.supportsForeground() && result.not()) {
                    holder.binding.container.foreground = null
                }
            }
            4 -> {
                val holder = target as LoyaltyViewHolder
                // The update must be DoubleProgressBar.ProgressData; drawing is left to
                // LoyaltyViewHolder.updateProgress.
                LoyaltyViewHolder.updateProgress(holder, update as DoubleProgressBar.ProgressData)
            }
            5 -> {
                val holder = target as MenuCategoryViewHolder
                val valid = update as Boolean
                // Same effect as mode 3, but the Boolean is tested before the version check.
                if (valid.not() && VersionHelper.supportsForeground()) {
                    holder.binding.container.foreground = null
                }
            }
            6 -> {
                val holder = target as OptionsPropertyViewHolder
                // The status is nullable. Adding 1 to its ordinal makes the first constant 1 and
                // the second 2, while null or any later constant falls to the neutral branch.
                val optionsStatus = update as OptionsPropertyViewModel.PropertyStatus?
                when (optionsStatus?.ordinal?.plus(1)) {
                    // First constant: the title, mandatory label and chosen label all turn
                    // red_warning, the mandatory label stays visible and the check icon is hidden.
                    1 -> {
                        val errorRed = holder.itemView.resources.getColor(R.color.red_warning)
                        holder.binding.titleText.setTextColor(errorRed)
                        holder.binding.mandatoryText.setTextColor(errorRed)
                        holder.binding.mandatoryText.background = holder.itemView.resources.getDrawable(R.drawable.round_border_10)
                        holder.binding.mandatoryText.setBorderColor(errorRed)
                        holder.binding.chosenText.setTextColor(errorRed)
                        holder.binding.chosenText.background = holder.itemView.resources.getDrawable(R.drawable.round_border_10)
                        holder.binding.chosenText.setBorderColor(errorRed)
                        holder.binding.mandatoryText.setVisibility(View.VISIBLE)
                        holder.binding.checkIcon.setVisibility(View.GONE)
                    }
                    // Second constant: the title and chosen label turn jadeGreen, the mandatory
                    // label gets warmGray and is hidden, and the check icon shows.
                    2 -> {
                        val neutralStroke = ContextCompat.getColor(holder.itemView.context, R.color.warmGray)
                        val validGreen = holder.itemView.resources.getColor(R.color.jadeGreen)
                        holder.binding.titleText.setTextColor(validGreen)
                        holder.binding.mandatoryText.setTextColor(neutralStroke)
                        holder.binding.mandatoryText.background = holder.itemView.resources.getDrawable(R.drawable.round_border_10)
                        holder.binding.mandatoryText.setBorderColor(neutralStroke)
                        holder.binding.chosenText.setTextColor(holder.itemView.resources.getColor(R.color.jadeGreen))
                        holder.binding.chosenText.background = holder.itemView.resources.getDrawable(R.drawable.round_border_10)
                        holder.binding.chosenText.setBorderColor(holder.itemView.resources.getColor(R.color.jadeGreen))
                        holder.binding.mandatoryText.setVisibility(View.GONE)
                        holder.binding.checkIcon.setVisibility(View.VISIBLE)
                    }
                    else -> {
                        val neutralStroke = ContextCompat.getColor(holder.itemView.context, R.color.warmGray)
                        val darkText = holder.itemView.resources.getColor(R.color.darkGray)
                        holder.binding.titleText.setTextColor(darkText)
                        holder.binding.mandatoryText.setTextColor(neutralStroke)
                        holder.binding.mandatoryText.background = holder.itemView.resources.getDrawable(R.drawable.round_border_10)
                        holder.binding.mandatoryText.setBorderColor(neutralStroke)
                        holder.binding.chosenText.setTextColor(neutralStroke)
                        holder.binding.chosenText.background = holder.itemView.resources.getDrawable(R.drawable.round_border_10)
                        holder.binding.chosenText.setBorderColor(neutralStroke)
                        holder.binding.mandatoryText.setVisibility(View.VISIBLE)
                        holder.binding.checkIcon.setVisibility(View.GONE)
                    }
                }
            }
            7 -> {
                val holder = target as SchedulerDateViewHolder
                // A null update leaves the border untouched. True strokes the border with the
                // app's primary color and false with clearGray, both at a width of 5 px.
                when (update as Boolean?) {
                    true -> {
                        // The container background must already be a GradientDrawable. It is
                        // changed in place and then set back on the container.
                        val drawable = holder.binding.container.background as GradientDrawable
                        drawable.setStroke(5, AppSettings.primaryColor)
                        holder.binding.container.background = drawable
                    }
                    false -> {
                        val drawable = holder.binding.container.background as GradientDrawable
                        drawable.setStroke(5, ContextCompat.getColor(holder.itemView.context, R.color.clearGray))
                        holder.binding.container.background = drawable
                    }
                    null -> {}
                }
            }
            8 -> {
                val holder = target as SchedulerHourViewHolder
                // Mirrors mode 7 for the hour holder: null does nothing, and true or false picks
                // the stroke color.
                when (update as Boolean?) {
                    true -> {
                        val drawable = holder.binding.container.background as GradientDrawable
                        drawable.setStroke(5, AppSettings.primaryColor)
                        holder.binding.container.background = drawable
                    }
                    false -> {
                        val drawable = holder.binding.container.background as GradientDrawable
                        drawable.setStroke(5, ContextCompat.getColor(holder.itemView.context, R.color.clearGray))
                        holder.binding.container.background = drawable
                    }
                    null -> {}
                }
            }
            9 -> {
                val model = target as BrandHeaderViewModel
                // The user is stored on the model first, so the null check and the name below read
                // the new value.
                model.user = update as User?
                if (model.user == null) {
                    // postValue delivers on the main thread, so this branch can run from any
                    // thread. With no user, the text falls back to the access_account string and
                    // isLoggedIn becomes false.
                    model.accountText.postValue(model.getContext().getString(R.string.access_account))
                    model.isLoggedIn.postValue(false)
                } else {
                    // A user without a name yields an empty string, but still counts as logged in.
                    model.accountText.postValue(model.user?.getName() ?: "")
                    model.isLoggedIn.postValue(true)
                }
            }
            else -> {
                val progress = target as ProgressBar
                val color = update as Int
                // SRC_IN replaces the indeterminate drawable's colors with the given color while
                // keeping its alpha shape.
                progress.indeterminateDrawable.setColorFilter(PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN))
            }
        }
    }
}
