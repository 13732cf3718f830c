/*
 * Rx Action1 that applies brand-screen results to a BrandViewModel, with type choosing how the
 * argument is read. Type 0 passes a loaded client address and its stores to the model. Type 1
 * handles one page of brand info: the first page stores the brand, its settings and its encoded
 * value, and every successful page appends its stores, advances the page counter and rebuilds the
 * header and title. The handler then shows an error, selects the single store, or shows the list.
 * Type 2 posts a fixed brand-info error, and other types turn a location error into a message
 * resource.
 */
package app.ui.callbacks

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.tracker
import com.ellenia.direto.model.wrapper.AddressResponse
import com.ellenia.direto.model.wrapper.BaseResponseOld
import com.ellenia.direto.model.wrapper.BrandInfoResponse
import com.ellenia.direto.viewmodel.BrandViewModel
import com.ellenia.obaObaPizzas.R
import com.google.android.gms.common.ConnectionResult
import pl.charmas.android.reactivelocation.observables.GoogleAPIConnectionException
import rx.functions.Action1

class BrandResponseHandler (private val model: BrandViewModel,
                            private val type: Int) : Action1<Any?> {
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun call(t: Any?) {
        when(type) {
            // Nothing is forwarded unless both the client address and the stores list are
            // non-null.
            0 -> (t as AddressResponse?)?.data?.client_address?.let { address ->
                t.data?.stores?.let {list ->
                    model.onAddressLoaded(address, list)
                }
            }
            1 -> {
                t as BrandInfoResponse?
                if (t?.getStatusType() != BaseResponseOld.Status.Success) {
                    // A null response also ends up here, because its status is null and so is not
                    // Success, and the message shown is then null.
                    model.showError(t?.message)
                } else {
                    // brand details are stored from the first page only
                    if (model.page == 1) {
                        model.brand = t.data?.brand
                        model.onBrandLoaded()
                        model.brand?.setting?.let {
                            model.brandSettingRepositoryLazy.value.save(it)
                        }
                        model.brand?.encoded?.let {
                            AppPreferences.getInstance().putString("brand_encoded", it)
                        }
                    }

                    // This handler only clears noStores and never sets it back to true.
                    if (t.data?.brand?.stores?.size?:0 > 0) {
                        model.noStores = false
                    }
                    // The page advances after each successful response, so later responses skip
                    // the first-page brand block above.
                    model.page++

                    model.storesHeader = when (model.brand?.redirectType?.isNearest) {
                        // With no redirect type the header falls back to the nearest-store text,
                        // while the title below becomes null.
                        true -> DeliveryApplication.instance.getString(R.string.nearest_store_header)
                        false -> DeliveryApplication.instance.getString(R.string.cheapest_store_header)
                        else -> model.app.getString(R.string.nearest_store_header)
                    }
                    model.storesTitle = when (model.brand?.redirectType?.isNearest) {
                        true -> DeliveryApplication.instance.getString(R.string.stores_close_to_you)
                        false -> DeliveryApplication.instance.getString(R.string.stores_with_cheapest_delivery)
                        else -> null
                    }
                    // These are read from model.brand, which only the first page sets, so later
                    // pages reuse the first page's brand values.
                    model.brandSetting = model.brand?.setting
                    model.brandName = model.brand?.name
                    model.brandLogoUrl = model.brand?.logoUrl

                    // Stores accumulate across pages: for example, a first page of 3 stores and a
                    // second page of 2 leave storeList at 5, and the choice below uses that 5.
                    model.storeList.addAll(t.data?.brand?.stores?: emptyList())
                    model.shownStores = model.storeList


                    // The choice is based on the accumulated total: 0 shows an error with no
                    // message, exactly 1 selects that store directly, and 2 or more tracks a view
                    // event and shows the full list.
                    when (model.shownStores.size) {
                        0 -> model.showError(null)
                        1 -> model.selectStore(model.storeList[0])
                        else -> {
                            model.tracker().trackEvent("brand", "view", mapOf())
                            model.showBrandData(BrandViewModel.BrandData(model.storeList,
                                    model.storesHeader,
                                    model.storesTitle,
                                    model.brandName,
                                    model.brand?.description,
                                    model.brandLogoUrl,
                                    model.brandSetting,
                                    model.brand?.redirectType))
                        }
                    }
                }
            }
            // Type 2 ignores its argument and always posts the same brand-info error.
            2 -> model.errorMessage.postValue(R.string.brand_info_error)

            else -> model.errorMessage.postValue(when (t) {
                is GoogleAPIConnectionException  ->
                    when (t.u?.errorCode) {
                        // Play services codes that mean the API or service cannot be used share
                        // the generic connection message, as does any unlisted code or any error
                        // that is not a GoogleAPIConnectionException.
                        ConnectionResult.API_UNAVAILABLE,
                        ConnectionResult.SERVICE_INVALID,
                        ConnectionResult.SERVICE_DISABLED,
                        ConnectionResult.SERVICE_MISSING,
                        ConnectionResult.SERVICE_MISSING_PERMISSION -> R.string.play_services_connection_error

                        ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED ->
                            R.string.please_update_play_services

                        ConnectionResult.SERVICE_UPDATING ->
                            R.string.play_services_updating_wait

                        else -> R.string.play_services_connection_error
                    }

                else -> R.string.play_services_connection_error
            })
        }
    }

}
