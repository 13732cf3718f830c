package com.ellenia.direto.utils

import android.content.Context
import pl.charmas.android.reactivelocation.ReactiveLocationProvider

class DeliveryReactiveLocationProvider(context: Context) : ReactiveLocationProvider(context)
