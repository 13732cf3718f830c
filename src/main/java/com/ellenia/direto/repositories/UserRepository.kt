package com.ellenia.direto.repositories

import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.utils.AppSettings

class UserRepository {

    fun getUser() = AppDatabase.getDatabase(DeliveryApplication.appContext).orderDao().user()

    fun isLoggedIn() = !AppSettings.userToken.isNullOrEmpty()
}
