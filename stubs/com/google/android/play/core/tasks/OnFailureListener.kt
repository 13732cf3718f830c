// Stand-in for Play Core's OnFailureListener (com.google.android.play.core.tasks): told when a task failed.
package com.google.android.play.core.tasks

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
