package com.ellenia.direto.utils

import com.ellenia.direto.base.DeliveryApplication

object ImageUrlHandler {
    fun resolve(url: String?): String = when {
        url.isNullOrEmpty() || url.startsWith("http") -> url.orEmpty()
        else -> DeliveryApplication.getInstance().apiEndpoint.split("/ws").first().trimEnd('/') + "/" + url.trimStart('/')
    }

    fun handle(url: String) = resolve(url)

    fun formatUrl(url: String) = resolve(url)
}
