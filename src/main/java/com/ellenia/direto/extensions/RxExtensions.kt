/*
 * Shortcuts that apply a scheduler transformer through compose and that reach the shared Analytics
 * instance from any view model.
 */
package com.ellenia.direto.extensions

import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.viewmodel.BaseViewModel
import rx.Observable

fun <T> Observable<T>.applySchedulers(): Observable<T> = compose(DefaultSchedulers<T>())

fun BaseViewModel.tracker(): Analytics = Analytics.getInstance()
