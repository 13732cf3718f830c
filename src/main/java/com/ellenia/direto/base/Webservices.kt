/*
 * Retrofit declaration of the delivery backend's HTTP API, with paths relative to the service's
 * base URL. The coroutine calls are suspend functions, some returning a raw Response and others
 * the parsed body. The older calls return RxJava Observables, which send the request when they are
 * subscribed to.
 */
package com.ellenia.direto.base

import com.ellenia.direto.model.entity.Order
import com.ellenia.direto.model.entity.Promotions
import com.ellenia.direto.model.entity.LoyaltyProgram
import com.ellenia.direto.model.wrapper.AddressResponse
import com.ellenia.direto.model.wrapper.BaseResponse
import com.ellenia.direto.model.wrapper.BrandInfoResponse
import com.ellenia.direto.model.wrapper.MenuResponse
import com.ellenia.direto.model.wrapper.AddressesResponse
import com.ellenia.direto.model.wrapper.AuthResponse
import com.ellenia.direto.model.entity.DeliveryFee
import com.ellenia.direto.model.wrapper.BusinessHoursResponse
import com.ellenia.direto.model.wrapper.OrderWrapper
import com.ellenia.direto.model.wrapper.ItemPropertiesResponse
import com.ellenia.direto.model.wrapper.PizzaResponse
import com.ellenia.direto.model.wrapper.SplittingResponse
import com.ellenia.direto.model.wrapper.SubmitOrderResponse
import com.ellenia.direto.model.wrapper.TextsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

interface Webservices {

    /**
     * Returning Response keeps HTTP error statuses as data instead of throwing, so callers have to
     * check isSuccessful.
     */
    @POST("address/check")
    suspend fun checkAddress(@Header("Api-Key") apiKey: String, @Header("Device") deviceId: String,
                             @Body data: Map<String, String>): Response<AddressResponse>

    /**
     * Two overloads call the same address/set endpoint; this one also sends the Device header.
     */
    @POST("address/set")
    suspend fun setAddress(@Header("Api-Key") apiKey: String, @Header("Device") serial: String,
                           @Query("public_key") publicKey: String, @Query("validate") isValidate: Boolean,
                           @Body data: Map<String, @JvmSuppressWildcards Any?>): Response<AddressResponse>

    @POST("address/set")
    suspend fun setAddress(@Header("Api-Key") apiKey: String, @Query("public_key") publicKey: String,
                           @Query("validate") isValidate: Boolean,
                           @Body data: Map<String, @JvmSuppressWildcards Any?>): Response<AddressResponse>

    @GET("addresses/{brand}")
    fun viableAddressesBrand(@Path("brand") brand: String, @Query("type") type: String,
                             @Query("scheduling") scheduling: String?): Observable<AddressesResponse>

    @GET("addresses/{brand}/{store}")
    fun viableAddresses(@Path("brand") brand: String, @Path("store") store: String, @Query("type") type: String,
                        @Query("scheduling") scheduling: String?): Observable<AddressesResponse>

    @GET("store/business-hours")
    fun businessHours(@Header("Api-Key") apiKey: String, @Header("Device") deviceId: String): Observable<BusinessHoursResponse>

    @POST("order/submit")
    fun submitOrder(@Header("App-Id") appId: String, @Header("User-Token") userToken: String,
                    @Body params: Map<String, @JvmSuppressWildcards Any?>): Observable<SubmitOrderResponse>

    @GET("store/{store}/texts")
    fun texts(@Path("store") storeId: Long): Observable<TextsResponse>

    /**
     * page is always sent; a null lat or lng leaves that coordinate out of the query.
     */
    @GET("brand/{brand}")
    fun brandInfo(@Path("brand") brand: String, @Query("page") page: Int, @Query("lat") lat: Double?,
                  @Query("lng") lng: Double?): Observable<BrandInfoResponse>

    @GET("store/{store}/menu")
    fun menu(@Path("store") storeId: Long): Observable<MenuResponse>

    @GET("store/{store}/promotions")
    fun promotions(@Path("store") storeId: Long): Observable<BaseResponse<Promotions>>

    @GET("last-orders")
    fun lastOrders(): Observable<BaseResponse<List<Order>>>

    /**
     * A suspend call that returns a plain body throws HttpException on a non-2xx response instead
     * of returning.
     */
    @GET("card/splitting")
    suspend fun simulateSplitting(@Query("amount") amount: Double, @Query("brand") cardBrand: String,
                                  @Query("interest_free") interestFree: Boolean): SplittingResponse

    @GET("schedule")
    suspend fun schedule(): Map<String, List<String>>

    /**
     * Returns a string map; PixActivity reads its url and code keys.
     */
    @POST("pix")
    suspend fun pix(@Query("amount") amount: Double): Map<String, String>
    /**
     * This call and the three after it post a string map as the body and parse the reply as an
     * AuthResponse.
     */
    @POST("user/login")
    suspend fun login(@Body data: Map<String, String>): AuthResponse

    @POST("user/signup")
    suspend fun signUp(@Body data: Map<String, String>): AuthResponse

    @POST("user/recover")
    suspend fun recoverPassword(@Body data: Map<String, String>): AuthResponse

    @POST("user/update")
    suspend fun updateUser(@Body data: Map<String, String>): AuthResponse
    @GET("order/{id}")
    fun order(@Path("id") id: Long): Observable<BaseResponse<OrderWrapper>>

    @GET("loyalty")
    fun loyaltyProgram(): Observable<BaseResponse<LoyaltyProgram>>
    /**
     * zipCode, streets and geocode all parse the same AddressesResponse.
     */
    @GET("zipcode/{zip}")
    fun zipCode(@Path("zip") zip: String): Observable<AddressesResponse>

    @GET("streets")
    fun streets(@Query("q") query: String): Observable<AddressesResponse>

    @GET("geocode")
    fun geocode(@Query("lat") lat: Double, @Query("lng") lng: Double): Observable<AddressesResponse>

    /**
     * Returns the fee list for one store, wrapped in BaseResponse.
     */
    @GET("delivery-fees/{store}")
    fun deliveryFees(@Path("store") storeId: Long): Observable<BaseResponse<List<DeliveryFee>>>
    @GET("items/{item}")
    fun itemProperties(@Path("item") itemId: Long, @Query("store") storeId: Long): Observable<ItemPropertiesResponse>

    @GET("pizzas/{store}")
    fun pizzas(@Path("store") storeId: Long): Observable<PizzaResponse>
}
