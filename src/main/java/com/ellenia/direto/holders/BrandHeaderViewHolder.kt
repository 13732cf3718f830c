/*
 * Binds the rows of a brand screen: a brand header, a second-step header with an icon, and one row
 * per store. Fixed texts are set directly in each bind. Values that change come from LiveData
 * observed with the given lifecycle owner and are handed to ViewStateObserver or LayoutObserver
 * instances tagged with a number. The three CustomTarget classes receive drawables from Glide and
 * put them into the header's background image, or into its logo image for the `$1` variant.
 */
package com.ellenia.direto.holders

import android.graphics.drawable.Drawable
import androidx.lifecycle.*
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.LayoutObserver
import app.ui.listeners.ViewStateObserver
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.databinding.*
import com.ellenia.direto.holders.viewmodel.*
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.repositories.UserRepository

class BrandHeaderViewHolder(val binding: BrandHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each call adds new observers with the given owner. The layout is applied once, directly,
     * because layoutInfo is a plain value rather than LiveData.
     */
    fun bind(model: BrandHeaderViewModel, name: String?, description: String?, owner: LifecycleOwner) {
        binding.viewModel = model
        binding.brandName.text = name
        binding.description.text = description
        // A menu tap posts true into the click event. The event's observe wrapper skips null
        // values, so only real taps reach LayoutObserver(this, 1).
        binding.menuButton.setOnClickListener { model.menuClickEvent().value = true }
        // A logged-in user is sent to the "ProfileFragment" screen. Anyone else gets the auth
        // intent with origin "home" and both flags false.
        binding.accountText.setOnClickListener { it.context.startActivity(if (UserRepository().isLoggedIn())
            IntentsFactory.screen(it.context, "ProfileFragment") else IntentsFactory.authIntent(it.context, "home", false, false)) }
        model.accountText.observe(owner) { binding.accountText.text = it }
        // A new UserRepository is created here and in the click handler; user changes reach the
        // view model through ViewStateObserver index 9.
        UserRepository().getUser().observe(owner, ViewStateObserver(model, 9))
        model.menuClickEvent().observe(owner, LayoutObserver(this, 1))
        // onChanged is called by hand, so the layout is set up right away, even before any
        // LiveData emits.
        LayoutObserver(this, 0).onChanged(model.layoutInfo)
    }
}

/**
 * Base Glide target for the header; subclasses override view to draw into a different ImageView.
 */
open class `BrandHeaderViewHolder$setUpLayout$2`(val holder: BrandHeaderViewHolder) : CustomTarget<Drawable>() {
    open val view get() = holder.binding.backgroundImage

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) = view.setImageDrawable(resource)

    /**
     * When Glide clears the load, the placeholder replaces the old drawable so the view stops
     * showing a resource Glide may reuse.
     */
    override fun onLoadCleared(placeholder: Drawable?) = view.setImageDrawable(placeholder)
}

/**
 * Same loading behavior as the base target, but draws into logoImage; it also carries the layout
 * info it was built from.
 */
class `BrandHeaderViewHolder$setUpLayout$1`(val info: BrandHeaderViewModel.LayoutInfo, holder: BrandHeaderViewHolder) :
    `BrandHeaderViewHolder$setUpLayout$2`(holder) {
    override val view get() = holder.binding.logoImage
}

/**
 * Draws into the background image exactly like the base target.
 */
class `BrandHeaderViewHolder$setUpLayout$3`(holder: BrandHeaderViewHolder) : `BrandHeaderViewHolder$setUpLayout$2`(holder)

class BrandSecondStepHeaderViewHolder(val binding: BrandSecondStepHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Only the icon is observed; ViewStateObserver index 1 renders it.
     */
    fun bind(model: BrandSecondStepHeaderViewModel, owner: LifecycleOwner) = model.icon.observe(owner, ViewStateObserver(this, 1))
}

class BrandStoreViewHolder(val binding: BrandStoreBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Replaced on every bind, so a recycled row holds the model of the store it shows now.
     */
    var viewModel: StoreViewModel? = null

    fun bind(store: Store, owner: LifecycleOwner) {
        viewModel = StoreViewModel(store)
        binding.storeName.text = store.name
        // The !! cannot fail here because viewModel was assigned just above.
        viewModel!!.imageUrl.observe(owner, ViewStateObserver(this, 2))
    }

    class StoreViewModel(store: Store) {
        /**
         * Seeded from the store's encodedName.
         */
        val colorSeed = MutableLiveData(store.encodedName)
        /**
         * When the store has no image URL the LiveData stays without a value, and its observer is
         * not called at all.
         */
        val imageUrl = MutableLiveData<String>().apply { store.imageUrl?.let { value = it } }
    }
}
