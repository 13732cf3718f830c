// Stand-in for Firebase ML Kit's FirebaseMLException (firebase-ml-common): an error with its ML Kit status code.
package com.google.firebase.ml.common

class FirebaseMLException(message: String, code: Int) : Exception(message)
