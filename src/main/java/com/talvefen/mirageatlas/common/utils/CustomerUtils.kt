/*
 * Opens the link in the customer_url string resource in whichever app handles a VIEW intent for
 * it.
 */
package com.talvefen.mirageatlas.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.talvefen.mirageatlas.R

object CustomerUtils {
    /** Opens the online customer service. */
    fun onLineCustomer(activity: Activity) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.customer_url))))
    }
}
