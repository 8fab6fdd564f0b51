/*
 * Stores and reads one photo path string in the app's private shared preferences, and apply writes
 * it to disk in the background.
 */
package com.brademex.rxfile

import android.content.Context
import android.os.Environment

object SharePreferencesHelper {

    private const val APP_NAME = "rxfile"

    fun setPhotoPath(context: Context, pattern: String) {
        var editor = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE).edit()
        editor.putString("photoPath", pattern)
        editor.apply()
    }

    fun getPhotoPath(activity: Context): String {
        val pre = activity.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
        // If no path has been saved yet, this returns the device's data directory path.
        return pre.getString("photoPath", Environment.getDataDirectory().absolutePath)!!
    }
}
