package com.ellenia.direto.viewmodel

import android.app.Activity
import android.location.Location
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.ui.callbacks.*
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.applySchedulers
import com.ellenia.direto.model.entity.*
import com.ellenia.direto.extensions.observeOnce
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.BrandSettingRepository
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.ellenia.direto.utils.*
import com.ellenia.obaObaPizzas.R
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.*
import rx.Observable
import rx.functions.Action1

@Suppress("UNCHECKED_CAST")
class BrandViewModel : BaseViewModel() {

    val progressVisibility = MutableLiveData<Int>()
    val errorVisibility = MutableLiveData<Int>()
    val emptyStateVisibility = MutableLiveData<Int>()
    val contentVisibility = MutableLiveData<Int>()
    val errorMessage = MutableLiveData<Int>()
    val errorText = MutableLiveData<String>()
    val brandData = MutableLiveData<BrandData>()
    val selectedStore = MutableLiveData<Store>()

    val brandSettingRepositoryLazy = lazy { BrandSettingRepository() }
    val locationProvider by lazy { DeliveryReactiveLocationProvider(app) }
    var locationDialogShown = false
    var location: Location? = null

    var brand: Brand? = null
    var page = 1
    var noStores = true
    var storesHeader: String? = null
    var storesTitle: String? = null
    var brandSetting: BrandSetting? = null
    var brandName: String? = null
    var brandLogoUrl: String? = null
    val storeList = mutableListOf<Store>()
    var shownStores: List<Store> = storeList

    init {
        fetchStores(null)
    }

    fun fetchStores(location: Location?) {
        this.location = location
        page = 1
        noStores = true
        storeList.clear()
        subscriptions.add(DeliveryApplication.api().brandInfo(AppSettings.brand, page, location?.latitude, location?.longitude)
            .applySchedulers().doOnSubscribe(BrandResetAction(this, 0)).doAfterTerminate(BrandResetAction(this, 1))
            .subscribe(BrandResponseHandler(this, 1), BrandResponseHandler(this, 2) as Action1<Throwable>))
    }

    fun requestLocation(activity: Activity?) {
        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).setMaxUpdates(1).build()
        subscriptions.add(Observable.just<Any?>(Status.RESULT_SUCCESS)
            .flatMap(LocationObservableFunc(locationProvider, request, this, activity))
            .applySchedulers()
            .subscribe(CallbackAction1({ fetchStores(it as Location?) }, 0), BrandResponseHandler(this, 3) as Action1<Throwable>))
    }

    fun onBrandLoaded() = brand?.run {
        AppSettings.brandId = id
        encoded?.let { AppSettings.setBrand(it) }
    }

    // The stores that deliver to the address, asked for at brand level (no store chosen)
    fun searchAddress(address: Address) = MainScope().launch {
        AppSettings.storeId = 0
        AddressRepository().setAddress("", false, address.toParams("address")).observeOnce { BrandResponseHandler(this@BrandViewModel, 0).call(it?.getOrNull()) }
    }

    fun onAddressLoaded(address: Address, stores: List<Store>) = showBrandData(BrandData(stores.toMutableList(), storesHeader,
        address.street, brandName, brand?.description, brandLogoUrl, brandSetting, brand?.redirectType))

    fun showError(message: String?) {
        val empty = message == null && location != null
        errorText.postValue(message ?: app.getString(if (empty) R.string.no_stores_near_you else R.string.brand_info_error))
        emptyStateVisibility.postValue(if (empty) View.VISIBLE else View.GONE)
        errorVisibility.postValue(View.VISIBLE)
        contentVisibility.postValue(View.GONE)
    }

    fun selectStore(store: Store) = selectedStore.postValue(store)

    fun showBrandData(data: BrandData) = brandData.postValue(data)

    class BrandData(val stores: MutableList<Store>, val storesHeader: String?, val storesTitle: String?, val brandName: String?,
                    val description: String?, val logoUrl: String?, val brandSetting: BrandSetting?, val redirectType: RedirectType?)
}
