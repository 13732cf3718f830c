// Stand-in for Firebase Crashlytics' SessionReportingCoordinator (it reports nothing).
package com.google.firebase.crashlytics.internal.common

class SessionReportingCoordinator
