/*
 * RxJava transformer that runs the subscription on the IO scheduler and delivers results on the
 * Android main thread; transform does the same as call.
 */
package com.ellenia.direto.base

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DefaultSchedulers<T> : Observable.Transformer<T, T> {

    override fun call(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun transform(observable: Observable<T>): Observable<T> = call(observable)
}
