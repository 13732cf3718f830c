package com.ellenia.direto.base

import com.ellenia.direto.model.wrapper.AddressResponse
import com.ellenia.direto.model.wrapper.AddressesResponse
import com.ellenia.direto.model.wrapper.BusinessHoursResponse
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

    @POST("address/check")
    suspend fun checkAddress(@Header("Api-Key") apiKey: String, @Header("Device") deviceId: String,
                             @Body data: Map<String, String>): Response<AddressResponse>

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

    @GET("card/splitting")
    suspend fun simulateSplitting(@Query("amount") amount: Double, @Query("brand") cardBrand: String,
                                  @Query("interest_free") interestFree: Boolean): SplittingResponse

    @GET("items/{item}")
    fun itemProperties(@Path("item") itemId: Long, @Query("store") storeId: Long): Observable<ItemPropertiesResponse>

    @GET("pizzas/{store}")
    fun pizzas(@Path("store") storeId: Long): Observable<PizzaResponse>
}
