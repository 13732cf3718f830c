/*
 * Shows the cart review before checkout: address, schedule, vouchers, total and the finish button.
 * ReviewOrderPresenter pushes data in through the show and update methods. Finishing goes through
 * the presenter's address check, then goToPayments fills a PaymentPresenterComponent and opens the
 * payment screen. That screen's result becomes a PaymentOrder, and onOrderFinished picks the
 * online checkout or the done screen depending on whether the order response carried a checkout
 * URL. Screens are opened through the view model's intent LiveData. binding is null outside the
 * view's lifetime, so view updates after that are ignored.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callbacks.DialogInputClickListener
import app.callbacks.FragmentDialogClickListener
import app.callbacks.ReviewOrderObserver
import app.callbacks.ScrollToBottomListener
import app.callbacks.SoftInputFocusListener
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.databinding.FragmentReviewOrderBinding
import com.ellenia.direto.extensions.format
import com.ellenia.direto.extensions.formatPrice
import com.ellenia.direto.interfaces.CheckoutDialogMakerInterface
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.PaymentOrder
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.presenters.PaymentPresenterComponent
import com.ellenia.direto.presenters.ReviewOrderPresenter
import com.ellenia.direto.presenters.ReviewOrderPresenterSafeUpdateTotalClosure
import com.ellenia.direto.utils.DialogBuilder
import com.ellenia.direto.viewmodel.ReviewOrderViewModel
import com.ellenia.obaObaPizzas.R
import java.util.Calendar

class ReviewOrderFragment : BasePresenterFragment(), CheckoutDialogMakerInterface {

    private val presenter = ReviewOrderPresenter()
    /**
     * Created on first use and tied to the fragment's lifecycleScope.
     */
    private val payment by lazy { PaymentPresenterComponent(lifecycleScope) }
    /**
     * Holds the action of the last confirm dialog until onConfirmDialog runs it; a newer confirm
     * replaces it.
     */
    private var onConfirm: () -> Unit = {}
    /**
     * Set when a fee-change confirmation is accepted. The next showTotal clears it and continues
     * to payments.
     */
    private var payAfterUpdate = false
    /**
     * Extra payment data from the submitted order. When it is non-null, onOrderFinished opens the
     * online checkout.
     */
    private var checkoutUrl: String? = null
    var binding: FragmentReviewOrderBinding? = null
        private set
    /**
     * Together with an empty cart, this disables the finish button.
     */
    var hasUnavailableItems = false
    /**
     * Until this is true, the finish button only scrolls to the bottom.
     */
    var mScrolledToBottom = false
    var mIsTakeout = false
    var mFinishButtonState = FinishButtonState.READY
    /**
     * Cleared by onDialogDismissed and dismissed by hideLoading.
     */
    var loadingDialog: AlertDialog? = null

    override fun presenter() = presenter

    fun reviewOrderModel() = ViewModelProvider(this).get(ReviewOrderViewModel::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentReviewOrderBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-null here because onCreateView has just set it.
        val binding = binding!!
        with(reviewOrderModel()) {
            // ReviewOrderObserver kinds: 0 for the order summary, 1 for screen intents, 2 for
            // rewards.
            orderSummary.observe(viewLifecycleOwner, ReviewOrderObserver(this@ReviewOrderFragment, 0))
            intent.observe(viewLifecycleOwner, ReviewOrderObserver(this@ReviewOrderFragment, 1))
            rewards.observe(viewLifecycleOwner, ReviewOrderObserver(this@ReviewOrderFragment, 2))
        }
        val scrollListener = ScrollToBottomListener(binding, this)
        binding.scrollView.setOnScrollChangeListener { _, _, y, _, _ -> scrollListener.onScrolled(y) }
        // Checks the starting scroll position once after layout, since no scroll event fires until
        // the user scrolls.
        binding.scrollView.post { scrollListener.onScrolled(binding.scrollView.scrollY) }
        binding.changeScheduleView.root.setOnClickListener { open(screen("SchedulerFragment")) }
        binding.addVouchersOrRewards.root.setOnClickListener { askVoucher() }
        binding.address.setOnClickListener { startActivityForResult(screen("AddressParentFragment"), ADDRESS) }
        binding.finishButton.setOnClickListener {
            when {
                !mScrolledToBottom -> binding.scrollView.fullScroll(View.FOCUS_DOWN)
                mFinishButtonState == FinishButtonState.REQUIRE_SCHEDULE -> open(screen("SchedulerFragment"))
                else -> presenter.checkAddressAndGoToPayments()
            }
        }
        // Starts with the add-voucher label, as a null name counts as no promotion.
        showPromotion(null, false)
    }

    override fun onResume() {
        super.onResume()
        // Invokes the closure on every resume, including returns from screens this fragment
        // opened.
        ReviewOrderPresenterSafeUpdateTotalClosure(presenter)()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun screen(name: String) = IntentsFactory.screen(requireContext(), name)

    private fun open(intent: Intent) = reviewOrderModel().intent.run {
        // Setting the intent and then null delivers it once to active observers and leaves nothing
        // for an observer attached later to replay.
        value = intent
        value = null
    }

    private fun dialog(title: CharSequence?, message: CharSequence?) =
        DialogBuilder(requireContext(), true).setTitle(title).setMessage(message).setPositiveButton(R.string.ok, null)

    private fun confirm(title: CharSequence?, message: CharSequence?, action: () -> Unit) {
        onConfirm = action
        dialog(title, message).setPositiveButton(R.string.ok, FragmentDialogClickListener(this, 1))
            .setNegativeButton(R.string.cancel, null).show()
    }

    private fun askVoucher() {
        val input = EditText(requireContext()).apply { setHint(R.string.review_voucher_hint) }
        DialogBuilder(requireContext(), true).setTitle(R.string.review_add_voucher).setView(input)
            .setPositiveButton(R.string.ok, DialogInputClickListener(this, input, 1))
            .setNegativeButton(R.string.cancel, null).show().let { input.onFocusChangeListener = SoftInputFocusListener(it) }
    }

    fun handleDialogInput(input: EditText, dialog: DialogInterface?) {
        // Blank input such as "  " trims to empty and shows the hint as an error without
        // dismissing the dialog here. Only a non-empty code dismisses it and goes to the
        // presenter.
        val code = input.text.toString().trim()
        if (code.isEmpty()) {
            input.error = getString(R.string.review_voucher_hint)
        } else {
            dialog?.dismiss()
            presenter.applyVoucher(code)
        }
    }

    fun onConfirmDialog() = onConfirm()

    fun onDialogDismissed() {
        loadingDialog = null
    }

    fun hideLoading() {
        loadingDialog?.dismiss()
    }

    fun showError(message: String) {
        dialog(null, message).show()
    }

    fun showAddress(address: Address?) {
        // Example: street "Rua A", no number and neighborhood "Centro" give "Rua A, Centro", then
        // a line with the fee, or a calculating note while deliveryFee is null.
        binding?.address?.text = when {
            address == null -> getString(R.string.review_no_address)
            address.isTakeout -> getString(R.string.review_takeout)
            else -> listOfNotNull(address.street, address.number, address.neighborhood).joinToString(", ") + "\n" +
                (address.deliveryFee?.let { getString(R.string.review_delivery_fee, it.formatPrice()) }
                    ?: getString(R.string.review_calculating_fee))
        }
    }

    fun showSchedule(date: Calendar?) {
        // Any new schedule resets the button to READY before it is redrawn.
        mFinishButtonState = FinishButtonState.READY
        binding?.changeScheduleView?.scheduleText?.text =
            date?.let { getString(R.string.review_scheduled_for, it.format("dd/MM HH:mm")) } ?: getString(R.string.review_asap)
        updateFinishButton()
    }

    fun showPromotion(name: String?, freeShipping: Boolean) {
        binding?.addVouchersOrRewards?.couponText?.text = when {
            // A null or empty name shows the add-voucher prompt, whatever freeShipping is.
            name.isNullOrEmpty() -> getString(R.string.review_add_voucher)
            freeShipping -> getString(R.string.review_free_shipping, name)
            else -> name
        }
    }

    fun showTotal(total: Double) {
        binding?.total?.text = getString(R.string.review_total, total.formatPrice())
        if (payAfterUpdate) {
            // Cleared before goToPayments, so only one total update leads to payment.
            payAfterUpdate = false
            goToPayments()
        }
    }

    fun setSplittingText(text: CharSequence, visible: Boolean) {
        binding?.splittingText?.text = text
        binding?.splittingText?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showSplittingError() = setSplittingText("", false)

    fun updateFinishButton() {
        binding?.finishButton?.run {
            // Enabled only with no unavailable items and at least one cart item; a missing cart
            // counts as empty.
            isEnabled = !hasUnavailableItems && presenter.cartWithItems?.items.orEmpty().isNotEmpty()
            text = getString(when {
                // The schedule wording, for takeout or delivery, appears only in REQUIRE_SCHEDULE.
                mFinishButtonState != FinishButtonState.REQUIRE_SCHEDULE -> R.string.review_go_to_payment
                mIsTakeout -> R.string.select_schedule_time_takeout
                else -> R.string.select_schedule_time_delivery
            })
        }
    }

    fun showDeliveryFeeChanged(oldFee: String, newFee: String, address: Address) =
        confirm(getString(R.string.review_fee_changed_title), getString(R.string.review_fee_changed, oldFee, newFee)) {
            payAfterUpdate = true
            presenter.saveAddress(address)
        }

    /**
     * If no cart row has this id, the intent gets a null item id and flavor count, but
     * "cart_item_id" is still set.
     */
    fun editItem(itemId: Long) = presenter.cartWithItems?.items?.find { it.id == itemId }.let { row ->
        open(IntentsFactory.itemIntent(requireContext(), row?.itemId, row?.maxFlavors).putExtra("cart_item_id", itemId))
    }

    fun removeItem(itemId: Long) = presenter.removeItem(itemId)

    fun goToPayments() {
        // Stops silently when the cart store has no cart.
        val cart = presenter.cartStore.cart ?: return
        val transactionFee = presenter.store?.settings?.transactionFee ?: 0.0
        payment.cart = cart
        payment.address = cart.cart?.address
        payment.subtotal = cart.cart?.subtotal ?: 0.0
        payment.total = cart.total(transactionFee)
        // The delivery fee is 0 when the cart skips it at this transaction fee. Otherwise it is
        // the address fee, or 0 when there is no address or fee.
        payment.deliveryFee = if (cart.skipsDeliveryFee(transactionFee)) 0.0 else payment.address?.deliveryFee ?: 0.0
        payment.sendCheckoutEvent("begin_checkout", emptyMap())
        // The payment screen opens only from the cart-details callback, with the total that
        // callback reports.
        payment.getCartDetails {
            startActivityForResult(IntentsFactory.paymentIntent(requireContext()).putExtra("total", it.total), PAYMENT)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Address results are handled before the payment check, which returns for everything else.
        if (requestCode == ADDRESS && resultCode == Activity.RESULT_OK) data?.getParcelableExtra<Address>("address")?.let { presenter.saveAddress(it) }
        if (requestCode != PAYMENT || resultCode != Activity.RESULT_OK || data == null) return
        // Missing extras fall back to invoice type 0 and pix false. Card, installments and billing
        // address may be null.
        val order = PaymentOrder(data.getLongExtra("invoice_type", 0L), data.getBooleanExtra("pix", false),
            data.getSerializableExtra("card") as Card?, data.extras!!["installments"] as Int?, data.getParcelableExtra("billing_address"))
        // A network failure shows the generic error. On success, the checkout URL is stored before
        // the response is passed to onOrderSubmitted.
        payment.finishOrder(order, { showError(getString(R.string.generic_network_error)) }) { response ->
            checkoutUrl = response?.data?.order?.extraPaymentData?.data
            response?.let { payment.onOrderSubmitted(this, it) }
        }
    }

    override fun showMissingFields(fields: ArrayList<String>) =
        showError(getString(R.string.review_missing_fields, fields.joinToString()))

    override fun showErrorDialog(data: Map<String, CharSequence?>) {
        dialog(data["title"], data["description"]).show()
    }

    override fun showDeliveryFeeChangedDialog(data: Map<String, CharSequence?>) = confirm(data["title"], data["description"]) {
        // Same pattern as showDeliveryFeeChanged, but the fee update goes through the payment
        // component with an empty callback.
        payAfterUpdate = true
        payment.updateDeliveryFee {}
    }

    override fun onOrderFinished(orderId: Long) {
        activity?.run {
            // A null checkoutUrl picks the done screen; "url" is still put, as null.
            startActivity(screen(if (checkoutUrl == null) "OrderCheckoutDoneFragment" else "OnlineCheckoutFragment")
                .putExtra("order_id", orderId).putExtra("url", checkoutUrl))
            finish()
        }
    }

    companion object {
        /**
         * Request codes that tell payment and address results apart in onActivityResult.
         */
        private const val PAYMENT = 1
        private const val ADDRESS = 2

        /**
         * REQUIRE_SCHEDULE makes the finish button open the scheduler and show the schedule
         * wording.
         */
        enum class FinishButtonState { READY, REQUIRE_SCHEDULE }
    }
}
