/*
 * Exposes each setting as a property backed by one SharedPreferences file, through delegates that
 * read on every get and write in the background on every set. The ad list is stored as a JSON
 * string. Two properties return download folders that are created on demand.
 */
package acr.browser.lightning.preference

import acr.browser.lightning.device.ScreenSize
import acr.browser.lightning.network.response.App
import android.app.Application
import android.content.Context
import android.os.Environment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import javax.inject.Inject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's settings. They live in SharedPreferences, keyed by property name, so every instance
 * the factories make reads the same values.
 */
class UserPreferences @Inject constructor(
    private val application: Application,
    screenSize: ScreenSize
) {
    /**
     * Every instance opens the same private "settings" file.
     */
    private val preferences = application.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /**
     * The property name is the key, so countryCode is stored under "countryCode" and renaming a
     * property loses its stored value.
     */
    var countryCode by stringPreference()
    /**
     * Booleans default to false, so domain downloads and every ad stay off until a value is
     * written.
     */
    var allowDownloadFromYoutube by booleanPreference()
    var showToastNotSupportYoutube by booleanPreference()
    var showAdWhenFirstLoadUrl by booleanPreference()
    var showAdWhenLaunchApp by booleanPreference()
    var showAdWhenViewPhotoOrVideo by booleanPreference()
    var enableInternalAd by booleanPreference()

    /**
     * Kept as JSON.
     */
    var internalAdItems: ArrayList<App>
        get() = Gson().fromJson(preferences.getString("internalAdItems", "[]"),
            object : TypeToken<ArrayList<App>>() {}.type)
        set(value) = preferences.edit().putString("internalAdItems", Gson().toJson(value)).apply()

    /**
     * Download folders in the app's external storage, made on first use.
     */
    val downloadedPhotoPath: String
        get() = folder(Environment.DIRECTORY_PICTURES)

    val downloadedVideoPath: String
        get() = folder(Environment.DIRECTORY_MOVIES)

    /**
     * Falls back to a folder of that name under internal files when external storage is
     * unavailable. mkdirs runs on every read and does nothing if the folder exists.
     */
    private fun folder(type: String): String =
        (application.getExternalFilesDir(type) ?: File(application.filesDir, type))
            .apply { mkdirs() }.absolutePath

    private fun stringPreference() = object : ReadWriteProperty<Any, String> {
        override fun getValue(thisRef: Any, property: KProperty<*>) =
            preferences.getString(property.name, "") ?: ""

        // apply writes to disk in the background, but a read right after it through the same
        // preferences already sees the new value.
        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) =
            preferences.edit().putString(property.name, value).apply()
    }

    private fun booleanPreference() = object : ReadWriteProperty<Any, Boolean> {
        override fun getValue(thisRef: Any, property: KProperty<*>) =
            preferences.getBoolean(property.name, false)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: Boolean) =
            preferences.edit().putBoolean(property.name, value).apply()
    }
}
