/*
 * Coordinates the review-order screen. onCreate waits until the fragment is ready, then observes
 * the user to update rewards. In a coroutine it loads the store for AppSettings.storeId, either
 * reporting a missing store to the fragment or running
 * ReviewOrderPresenterSetupCartObserverClosure with the id. Most steps are delegated to closure
 * classes run on the fragment or in lifecycleScope.
 */
package com.ellenia.direto.presenters

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.ellenia.direto.extensions.toApiString
import com.ellenia.direto.fragments.ReviewOrderFragment
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.RewardInfo
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.model.entity.Voucher
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.CardRepository
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class ReviewOrderPresenter : SimplePresenter<ReviewOrderFragment>() {

    /**
     * Holds a cart snapshot that save replaces and refreshCart clears to null.
     */
    class CartStore {
        var cart: CartWithItems? = null

        fun save(cart: CartWithItems) {
            this.cart = cart
        }
    }

    private val cartRepository = CartRepository()
    val addressRepository = AddressRepository()
    /**
     * Lazy, so the card repository is created only on first access.
     */
    val cardRepositoryLazy = lazy { CardRepository() }
    val cartStore = CartStore()
    /**
     * While this is null, updateTotal and applyPromotion return early, and
     * checkAddressAndGoToPayments reports that there is no address.
     */
    var cartWithItems: CartWithItems? = null
    /**
     * applyVoucher and removeItem return without touching the repository while this is null.
     */
    var store: Store? = null
    var user: User? = null
    /**
     * Last total delivered to updateTotal's callback.
     */
    var amount = 0.0
    /**
     * Reads the current value of AddressRepository's shared filter-type flow on every access.
     */
    val deliveryFeeParameter get() = AddressRepository.filterTypeFlow.value

    fun cartRepository() = cartRepository

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Deferred until the fragment exists, since both the user and store branches push data
        // into it.
        onFragmentReady {
            UserRepository().getUser().observe(this) { user ->
                this.user = user
                withFragment(ReviewOrderPresenterSetupUserObserverClosure1x1x1(this))
                // Keeps the fragment's rewards value in step with each user emission; a null user
                // sets it to null.
                withFragment { it.reviewOrderModel().rewards.value = user?.rewards }
            }
            lifecycleScope.launch {
                val storeId = AppSettings.storeId
                // firstOrNull takes only the first emission of the store flow, or null if the flow
                // completes empty.
                store = StoreRepository().getStore(storeId).firstOrNull()
                // A missing store reaches the fragment as a NoSuchElementException naming the id,
                // and the cart observer is not started.
                if (store == null) withFragment(ReviewOrderPresenterLoadDropOffClosure4x1(NoSuchElementException("store $storeId"), this@ReviewOrderPresenter))
                else ReviewOrderPresenterSetupCartObserverClosure(this@ReviewOrderPresenter, storeId)(this)
            }
        }
    }

    fun refreshCart() {
        // Only drops the CartStore snapshot; cartWithItems is left unchanged.
        cartStore.cart = null
    }

    fun updateTotal() {
        if (cartWithItems == null) return
        // The callback receives each computed total: it stores the total in amount, shows it, then
        // either computes splitting in a coroutine or clears the splitting text.
        safely(ReviewOrderPresenterGetCartTotalClosure1x1(this) { total ->
            amount = total
            withFragment { fragment ->
                fragment.showTotal(total)
                // Splitting runs only when splittingConfig.enabled is exactly true; a null config
                // or flag clears the text.
                if (store?.splittingConfig?.enabled == true) lifecycleScope.launch(block = ReviewOrderPresenterUpdateSplittingClosure1x1(this, fragment))
                else fragment.setSplittingText("", false)
            }
        })
    }

    fun setupScheduleOption() {
        val date = cartWithItems?.cart?.scheduledFor()
        // On a scheduling-only store with no scheduled date, a dedicated closure runs instead of
        // showing an empty schedule.
        if (date == null && store?.settings?.schedulingOnly == true) withFragment(ReviewOrderPresenterSetupScheduleOptionClosure2)
        else withFragment { it.showSchedule(date) }
    }

    fun applyPromotion(promotion: RewardInfo.Promotion) {
        val cart = cartWithItems?.cart ?: return
        when (promotion) {
            // Each branch runs only when the cart has the matching voucher or reward; otherwise
            // nothing happens.
            RewardInfo.Promotion.Voucher -> cart.voucher()?.let { ReviewOrderPresenterApplyVoucherClosure2(it, this)(cart) }
            RewardInfo.Promotion.Loyalty -> cart.loyaltyReward?.let { ReviewOrderPresenterApplyLoyaltyProgramClosure2(this, it, true)(cart) }
            RewardInfo.Promotion.MemberGetMember -> cart.memberGetMemberReward?.let { ReviewOrderPresenterApplyMemberGetMemberClosure2(this, it)(cart) }
        }
    }

    fun clearPromotion() = withView { it.showPromotion(null, false) }

    fun applyVoucher(code: String) {
        // The code is used as both the voucher code and its name.
        cartRepository.setVoucher(store?.id ?: return, Voucher(code, code))
    }

    fun removeItem(itemId: Long) {
        cartRepository.removeItem(store?.id ?: return, itemId)
    }

    fun saveAddress(address: Address) {
        lifecycleScope.launch(block = ReviewOrderPresenterSaveAddressClosure1x1(this, address))
    }

    fun checkAddressAndGoToPayments() {
        val cart = cartWithItems?.cart
        // A cart without an address shows the no-address error and stops; a takeout address goes
        // straight to payments with no address check.
        val address = cart?.address ?: return withView { it.showError(app.getString(R.string.review_no_address)) }
        if (address.isTakeout) return withView(ReviewOrderPresenterGoToPayments)
        withView(ReviewOrderPresenterCheckAddressAndGoToPaymentsClosure1x1)
        // Parameters are built from the address with the address key; a scheduling entry is added
        // only when the cart has a scheduled date, before the coroutine check starts.
        val params = address.toParams("address")
        cart.scheduledFor()?.let { params["scheduling"] = it.toApiString() }
        lifecycleScope.launch(block = ReviewOrderPresenterCheckAddressAndGoToPaymentsClosure1x5(this, params, address))
    }
}
