// Stand-in for Firebase App Check's InternalAppCheckTokenProvider (com.google.firebase.appcheck.interop).
package com.google.firebase.appcheck.interop

interface InternalAppCheckTokenProvider
