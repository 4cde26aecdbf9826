// Stand-in for Play Core's task listener (com.google.android.play:core 1.x,
// com.google.android.play.core.tasks). The served feature-delivery 2.x has no such package (its
// tasks are Google Play services' com.google.android.gms.tasks). It has only the member this app
// implements.
package com.google.android.play.core.tasks

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
