/*
 * Keeps three values in one private SharedPreferences file: an ad-display flag, a pattern string
 * and a liked-app flag. Each setter opens the file, writes one key and calls apply(), and each
 * getter reads that key with a default, so unset values read as false or empty.
 */
package acr.browser.lightning.helper

import android.content.Context

internal object SharePreferencesHelper {
    /**
     * Every method opens this one file name, so getters read what setters wrote.
     */
    private val APP_NAME: String = "downloader-browser"

    /**Show Ads flag**/
    fun setShowAd(context: Context, isShow: Boolean) {
        val sharedPreferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("SHOW_AD", isShow)
        // apply() updates memory at once and writes to disk in the background, so a getter called
        // right after sees the new value.
        editor.apply()
    }

    fun isShowAd(activity: Context): Boolean {
        val sharedPreferences = activity.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean("SHOW_AD", false)
    }

    /**Stored pattern**/
    fun setPattern(context: Context, pattern: String) {
        val sharedPreferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putString("pattern", pattern)
        editor.apply()
    }

    fun getPattern(activity: Context): String {
        val sharedPreferences = activity.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
        // The !! holds because setPattern only stores non-null strings and the default is
        // non-null.
        return sharedPreferences.getString("pattern", "")!!
    }

    /**Liked App flag**/
    fun isLikedApp(activity: Context): Boolean {
        val sharedPreferences = activity.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
        return sharedPreferences.getBoolean("likedApp", false)
    }

    fun setLikedApp(context: Context, isShow: Boolean) {
        val sharedPreferences = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("likedApp", isShow)
        editor.apply()
    }
}
