/*
 * Holds the checkout state for one payment screen and turns it into a submitted order. Each public
 * method runs its work through whenModelsAreLoaded, which reloads the current store, refreshes the
 * commission and splitting fields, and calls back once the user LiveData reports. finishOrder
 * adjusts the total for pickup, builds the request map from the cart and posts it to the order
 * service. onOrderSubmitted reads the SubmitOrderResponse: on failure it picks a dialog, and on
 * success it saves the order locally and clears the cart and invoices. The mutable fields are
 * shared by every method, so finishOrder's write to total changes what the summary and analytics
 * methods report afterwards.
 */
package com.ellenia.direto.presenters

import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import com.ellenia.direto.extensions.toApiString
import com.ellenia.direto.extensions.applySchedulers
import com.ellenia.direto.extensions.observeValue
import com.ellenia.direto.extensions.toDateString
import com.ellenia.direto.extensions.toDisplayText
import com.ellenia.direto.helpers.WebserviceHelper
import com.ellenia.direto.interfaces.CheckoutDialogMakerInterface
import com.ellenia.direto.model.CartDetails
import com.ellenia.direto.model.PaymentOrder
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.ExtraPaymentData
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.model.wrapper.BaseResponseOld
import com.ellenia.direto.model.wrapper.SubmitOrderResponse
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.repositories.InvoiceRepository
import com.ellenia.direto.repositories.OrderRepository
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import rx.Observer
import java.util.Calendar

class PaymentPresenterComponent(
        private val scope: CoroutineScope
) {
    var store: Store? = null
    var address: Address? = null
    var cart: CartWithItems? = null
    /**
     * finishOrder overwrites this with the pickup-adjusted amount, and onOrderSubmitted saves that
     * value with the new local order.
     */
    var total = 0.0
    var subtotal = 0.0
    var commissionRate = 0.0
    var deliveryFee = 0.0
    var discount = 0.0
    var storeCommission = 0.0
    var splittingEnabled = false
    var maxSplits = 0
    /**
     * Set by finishOrder from PaymentOrder.pix and read later by onOrderSubmitted to decide
     * whether the saved order gets pix payment data.
     */
    var pixPayment = false

    private val addressRepository by lazy { AddressRepository() }
    private val cartRepository by lazy { CartRepository() }
    private val invoiceRepository by lazy { InvoiceRepository() }
    private val orderRepository by lazy { OrderRepository() }
    private val storeRepository by lazy { StoreRepository() }
    private val userRepository by lazy { UserRepository() }
    private val analytics by lazy { Analytics.getInstance() }
    /**
     * whenModelsAreLoaded observes this to decide when its callback may run.
     */
    private val userLiveData by lazy { userRepository.getUser() }

    /**
     * Posted with postValue from updateOrderDetails, because that code runs inside a coroutine. It
     * uses the same four keys as the analytics payload.
     */
    val summaryLiveData = MutableLiveData<Map<String, Double>>()

    fun onOrderSubmitted(
            dialogInterface: CheckoutDialogMakerInterface,
            submitResponse: SubmitOrderResponse
    ) {
        // Any status other than Success opens a dialog chosen by the response code, and the local
        // order is not saved.
        if (submitResponse.statusType != BaseResponseOld.Status.Success) {
            when (submitResponse.code) {
                // Both incomplete-info codes show the server's list of missing fields. If data or
                // fields is null, the list is empty.
                SubmitOrderResponse.INCOMPLETE_USER_INFO,
                SubmitOrderResponse.INCOMPLETE_USER_INFO_PIX -> dialogInterface.showMissingFields(
                        ArrayList(
                                submitResponse.data?.fields.orEmpty()
                                        .toMutableList()
                        )
                )
                SubmitOrderResponse.UNAVAIBLE_ITEMS -> dialogInterface.showErrorDialog(
                        mapOf("description" to submitResponse.message?.toDisplayText())
                )
                // The description uses prettyMessage first, then description, then message parsed
                // as legacy-mode HTML. The title may be null.
                SubmitOrderResponse.DELIVERY_FEE_HAS_CHANGED -> dialogInterface.showDeliveryFeeChangedDialog(
                        mapOf(
                                "title" to submitResponse.title,
                                "description" to
                                        (submitResponse.prettyMessage
                                                ?: submitResponse.description
                                                ?: submitResponse.message?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) })
                        )
                )

                else -> dialogInterface.showErrorDialog(
                        mapOf(
                                "title" to submitResponse.title,
                                "description" to
                                        (submitResponse.prettyMessage
                                                ?: submitResponse.description
                                                ?: submitResponse.message?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) })
                        )
                )
            }
        } else {
            // The order is stored under the configured store id, not under store?.id.
            val clientId = AppSettings.storeId

            val dateScheduled = cart?.cart?.scheduledDate

            // Only pix payments carry extra payment data. For any other payment the order stores
            // null.
            val extraPaymentData =
                    if (pixPayment) {
                        ExtraPaymentData("pix", null)
                    } else {
                        null
                    }

            //  Insert a new order.
            orderRepository.insertOrder(
                    com.ellenia.direto.model.entity.Order(
                            submitResponse.data?.order?.id,
                            submitResponse.data?.order?.status,
                            clientId,
                            total,
                            Calendar.getInstance().toDateString(),
                            dateScheduled?.toDateString(),
                            extraPaymentData = extraPaymentData
                    )
            )

            // Clearing runs later in its own coroutine, so resetMenu and onOrderFinished may run
            // before the cart and invoices are empty. If no store is loaded, the cart is cleared
            // for id 0L.
            whenModelsAreLoaded {
                //  Remove all items from the cart
                cartRepository.clearCart(store?.id ?: 0L)

                //  Remove all invoices
                invoiceRepository.clearInvoices()
            }

            //  Reset menu
            WebserviceHelper.resetMenu()

            // If the response has no order, the id 0L is reported.
            dialogInterface.onOrderFinished(
                    submitResponse.data?.order?.id ?: 0L
            )
        }
    }

    fun finishOrder(
            paymentOrder: PaymentOrder,
            onError: (Throwable) -> Unit,
            onSuccess: (SubmitOrderResponse?) -> Unit
    ) {
        whenModelsAreLoaded {
            val total: Double
            val discount: Double

            // By this code's rule, an invoice type of 8 means pickup, and only pickup orders get
            // the commission deduction.
            val isPickup = paymentOrder.invoiceType == 8L

            if (isPickup) {
                // The deduction is a percentage of the store commission. With storeCommission 10
                // and commissionRate 5, it is 10*5/100 = 0.5. A total of 50 becomes 49.5, and a
                // discount of 2 becomes 2.5.
                val discountOnTotal = (storeCommission * commissionRate) / 100
                total = this.total - discountOnTotal

                discount = discountOnTotal + this.discount
            } else {
                total = this.total
                discount = this.discount
            }

            // Only total is written back to the field. The adjusted discount is sent in this
            // request, but the discount field keeps its old value.
            this.total = total
            pixPayment = paymentOrder.pix

            // With no store id, nothing is submitted and neither onError nor onSuccess is called.
            store?.id?.let { storeId ->
                cartRepository
                        .getOrderParams(
                                storeId,
                                total,
                                discount,
                                deliveryFee,
                                paymentOrder
                        )
                        .observeValue { map ->
                            if (map != null) {
                                // A null map or a missing user token ends this lambda without
                                // calling either callback.
                                orderRepository
                                        .getService()
                                        .submitOrder(
                                                AppSettings.appId,
                                                AppSettings.userToken
                                                        ?: return@observeValue,
                                                map
                                        )
                                        .applySchedulers()
                                        .subscribe(object : Observer<SubmitOrderResponse> {
                                            // Completion is ignored, so the caller only hears back
                                            // through onNext or onError.
                                            override fun onCompleted() {
                                            }

                                            override fun onError(e: Throwable) {
                                                onError(e)
                                            }

                                            override fun onNext(response: SubmitOrderResponse?) {
                                                onSuccess(response)
                                            }
                                        })
                            }
                        }
            }
        }
    }

    /**
     * Builds the summary from the current fields. Tax is fixed at 0.0, payment is null, and items
     * is an empty list when no cart is set.
     */
    fun getCartDetails(function: (CartDetails) -> Unit) {
        whenModelsAreLoaded {
            function(
                    CartDetails(
                            store = store,
                            total = total,
                            tax = 0.0,
                            deliveryFee = deliveryFee,
                            discount = discount,
                            items = cart?.items.orEmpty(),
                            address = address,
                            payment = null,
                            deliveryDate = cart?.cart?.scheduledDate
                    ))
        }
    }

    fun sendCheckoutEvent(eventName: String?, params: Map<String, Any?>) {
        whenModelsAreLoaded {
            // Declared after the caller's params and so shadowing them. Because putAll runs last,
            // any caller key with the same name replaces these defaults. order_amount counts item
            // entries, not quantities, and is null when there is no cart.
            val params = mapOf<String, Any?>(
                "order_total" to total,
                "order_subtotal" to subtotal,
                "order_discount" to discount,
                "order_delivery_fee" to deliveryFee,
                "order_amount" to cart?.items?.size
            ).toMutableMap()
                    .apply { putAll(params) }

            analytics.logEvent("checkout", eventName, params)
        }
    }

    /**
     * onUpdated runs only when a store id and an address both exist and the repository calls back
     * with the updated address.
     */
    fun updateDeliveryFee(onUpdated: () -> Unit) {
        whenModelsAreLoaded {
            val storeId = store?.id
            if (storeId != null) {
                val address = address
                if (address != null) {
                    // The date is sent in API format, or as null when the cart has no scheduled
                    // date.
                    val dateScheduled =
                            cart?.cart?.scheduledDate?.toApiString()
                    scope.launch {
                        addressRepository.updateDeliveryFee(
                                address,
                                storeId,
                                dateScheduled
                        ) { updatedAddress ->
                            this@PaymentPresenterComponent.address = updatedAddress

                            // Posts the summary from the current fields. This callback replaces
                            // only address, so deliveryFee keeps whatever value it already had.
                            updateOrderDetails()

                            onUpdated()
                        }
                    }
                }
            }
        }
    }

    private fun updateOrderDetails() {
        whenModelsAreLoaded {
            summaryLiveData.postValue(
                    mapOf(
                            "order_total" to total,
                            "order_subtotal" to subtotal,
                            "order_discount" to discount,
                            "order_delivery_fee" to deliveryFee
                    )
            )
        }
    }

    /**
     * Each call launches a new coroutine and takes only the first emission of the store flow. If
     * that emission is null or the flow is empty, onLoaded never runs. Otherwise onLoaded runs
     * from the user LiveData observer, after the store fields have been refreshed.
     */
    fun whenModelsAreLoaded(onLoaded: () -> Unit) {
        scope.launch {
            val store =
                    storeRepository
                            .getStore(AppSettings.storeId)
                            .firstOrNull()

            store?.also {
                this@PaymentPresenterComponent.store = it
                // A missing commission counts as 0.0, which turns off the pickup deduction in
                // finishOrder.
                this@PaymentPresenterComponent.storeCommission = it.config.commission ?: 0.0

                with(it.splittingConfig) {
                    splittingEnabled = this?.enabled == true
                    // If splitting is off, maxSplits is 0. If it is on with no maxParts set,
                    // maxSplits is 1.
                    maxSplits = if (splittingEnabled) this?.maxParts ?: 1 else 0
                }

                userLiveData.observeValue {
                    onLoaded()
                }
            }
        }
    }
}
