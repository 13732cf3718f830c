// Stand-in for Firebase Crashlytics' CrashlyticsNativeComponent (com.google.firebase.crashlytics.internal).
package com.google.firebase.crashlytics.internal

interface CrashlyticsNativeComponent
