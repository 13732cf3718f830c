package com.ellenia.direto.repositories

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.Webservices
import com.ellenia.direto.model.wrapper.AuthResponse
import com.ellenia.direto.model.wrapper.BaseResponseOld
import com.ellenia.direto.utils.AppSettings
import com.ellenia.obaObaPizzas.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRepository {

    private val dao get() = AppDatabase.getDatabase(DeliveryApplication.appContext).orderDao()

    fun getUser() = dao.user()

    fun isLoggedIn() = !AppSettings.userToken.isNullOrEmpty()

    suspend fun authenticate(call: suspend (Webservices) -> AuthResponse): String? {
        // Any exception becomes the generic network error.
        val response = try { call(DeliveryApplication.api()) } catch (e: Exception) { null }
        val data = response?.data
        // A success without a user counts as failure. The server message is preferred when
        // present.
        if (response?.status != BaseResponseOld.Status.Success || data?.user == null)
            return response?.message ?: DeliveryApplication.appContext.getString(R.string.generic_network_error)
        // Token and user id are stored, then any previous user row is replaced, so one user
        // remains.
        withContext(Dispatchers.IO) {
            AppPreferences.getInstance().putString("token", data.token)
            AppPreferences.getInstance().putLong("user_id", data.user.id)
            dao.deleteUsers()
            dao.insertUser(data.user)
        }
        // null means signed in successfully.
        return null
    }

    suspend fun signOut() = withContext(Dispatchers.IO) {
        // Clearing the token makes isLoggedIn false. A user id of 0 means no user.
        AppPreferences.getInstance().putString("token", null)
        AppPreferences.getInstance().putLong("user_id", 0L)
        dao.deleteUsers()
    }
}
