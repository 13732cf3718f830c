/*
 * Retrofit endpoint that posts an event map as the request body to track/events and returns the
 * response as an RxJava Observable; @JvmSuppressWildcards lets Retrofit read the map's value type
 * without a wildcard.
 */
package com.ellenia.direto.base

import com.ellenia.direto.model.wrapper.BaseResponse
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

interface TrackServices {
    @POST("track/events")
    fun sendEvent(@Body data: Map<String, @JvmSuppressWildcards Any?>): Observable<BaseResponse<Any?>>
}
