/*
 * Old-style response whose data holds a token and the authenticated user.
 */
package com.ellenia.direto.model.wrapper

import com.ellenia.direto.model.entity.User

class AuthResponse(val data: Data? = null) : BaseResponseOld() {
    class Data(val token: String? = null, val user: User? = null)
}
