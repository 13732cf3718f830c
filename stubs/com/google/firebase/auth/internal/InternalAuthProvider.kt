// Stand-in for Firebase Auth's InternalAuthProvider (com.google.firebase.auth.internal).
package com.google.firebase.auth.internal

interface InternalAuthProvider
