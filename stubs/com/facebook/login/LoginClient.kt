// Stand-in for the Facebook SDK's LoginClient (com.facebook.login): its request, result and completion listener;
// no sign-in service behind them.
package com.facebook.login

class LoginClient {
    class Request

    class Result

    interface OnCompletedListener {
        fun onCompleted(result: Result)
    }
}
