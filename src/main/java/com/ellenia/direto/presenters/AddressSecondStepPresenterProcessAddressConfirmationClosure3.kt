/*
 * Confirms an address inside a coroutine: it chooses the repository's setAddress or checkAddress
 * call, observes the returned request, and maps the response to view updates posted through the
 * presenter. Every callback first hides loading. A successful response with a saved address
 * refreshes the global AppSettings store fields and posts the entered address with the server's
 * id, city, neighborhood and delivery fee; one with a client address and stores posts those.
 * Otherwise the fail code and message pick the closure to post.
 */
package com.ellenia.direto.presenters

import android.graphics.Color
import com.ellenia.direto.extensions.observeOnce
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.AddressResponse
import com.ellenia.direto.model.wrapper.BaseResponseOld
import com.ellenia.direto.utils.AppSettings
import kotlinx.coroutines.CoroutineScope

internal class AddressSecondStepPresenterProcessAddressConfirmationClosure3(
    private val validateForm: Boolean,
    private val address: Address,
    private val presenter: AddressSecondStepPresenter,
    private val queryMap: MutableMap<String, Any>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // setAddress is used when no store is selected yet (encoded name null or empty, or storeId
        // 0) or when validation is off, so storeId 0 with validateForm true still calls
        // setAddress. Only a selected store with validation on sends the address's own query map
        // to checkAddress.
        val processRequest = when {
            AppSettings.storeEncodedName.isNullOrEmpty() ||
                    AppSettings.storeId == 0L ||
                    !validateForm -> {
                presenter.addressRepository.setAddress(
                    presenter.ignoreDeliveryArea,
                    validateForm,
                    queryMap
                )
            }
            else -> presenter.addressRepository.checkAddress(address.toQueryMap())
        }

        processRequest.observeOnce { result ->
            presenter.postToView { it.hideLoading() }
            // A null result and a failed result both give a null response, which posts the error
            // closure and then the empty-request error, in that order.
            val response = result?.getOrNull()
            if (response == null) {
                presenter.postToView(
                    AddressSecondStepPresenterProcessAddressConfirmationResponseClosure3x1x1x1(presenter)
                )
                presenter.postToView { it.showEmptyRequestError() }
                return@observeOnce
            }

            if (response.statusType == BaseResponseOld.Status.Success && response.data != null) {
                val data = response.data ?: return@observeOnce
                // Missing values keep the current settings
                AppSettings.brandEncodedName = response.data?.brandEncodedName ?: AppSettings.brandEncodedName
                val savedAddress = data.address
                // Store id, encoded name and color are overwritten only when a saved address comes
                // back, while brandEncodedName above is updated even without one.
                if (savedAddress != null) {
                    AppSettings.storeEncodedName = response.data?.storeEncodedName
                        ?: AppSettings.storeEncodedName
                    AppSettings.storeId = response.data?.storeId ?: AppSettings.storeId
                    AppSettings.color = response.data?.secondaryColor?.let(Color::parseColor)
                        ?: AppSettings.color
                    presenter.postToView(
                        AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x2x2(
                            address.copy(
                                id = savedAddress.id,
                                cityId = savedAddress.cityId,
                                neighborhoodId = savedAddress.neighborhoodId,
                                deliveryFee = savedAddress.deliveryFee
                            )
                        )
                    )
                    return@observeOnce
                }
                // Needs both a client address and a non-empty store list; an empty list counts as
                // missing and drops to the fail-code checks.
                if (data.client_address != null && !data.stores.isNullOrEmpty()) {
                    presenter.postToView(
                        AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x3(
                            data.client_address ?: return@observeOnce,
                            data.stores ?: return@observeOnce
                        )
                    )
                    return@observeOnce
                }
                // Neither an address nor stores came back: falls through to the failure checks
            }

            // Reached by successes without an address or stores as well as by failures. A missing
            // phone becomes an empty string, but a missing store id, color or address ends the
            // callback with nothing posted.
            if (response.failCode == AddressResponse.Code.OtherStoreCanDeliver &&
                response.data?.store?.name != null
            ) {
                presenter.postToView(
                    AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x4(
                        response.data?.store?.name ?: return@observeOnce,
                        response.data?.storeFormattedPhone ?: "",
                        response.data?.store?.id ?: return@observeOnce,
                        response.data?.store?.color ?: return@observeOnce,
                        response.data?.address ?: return@observeOnce
                    )
                )
                return@observeOnce
            }

            // Both coordinates must be non-empty strings before they are converted to doubles.
            if (response.failCode == AddressResponse.Code.MoreInfoNeeded &&
                !response.data?.address?.latitude.isNullOrEmpty() &&
                !response.data?.address?.longitude.isNullOrEmpty()
            ) {
                val latitude = response.data?.address?.latitude?.toDouble() ?: return@observeOnce
                val longitude = response.data?.address?.longitude?.toDouble() ?: return@observeOnce
                presenter.postToView(
                    AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x5(
                        latitude,
                        longitude
                    )
                )
                return@observeOnce
            }

            // Last resort: a non-empty message gets the closure built from the whole response,
            // otherwise the presenter-based closure is posted.
            if (!response.message.isNullOrEmpty()) {
                presenter.postToView(
                    AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x6(response)
                )
            } else {
                presenter.postToView(
                    AddressSecondStepPresenterProcessAddressConfirmationClosure3x1x7(presenter)
                )
            }
        }
    }
}
