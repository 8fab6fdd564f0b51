/*
 * Converts strings to a URI or a host, yielding null for blank input or a missing scheme or host.
 */
package acr.browser.lightning.utils

import android.net.Uri

fun String.safeUri(): Uri? {
    if (isBlank()) {
        return null
    }
    return Uri.parse(this).takeIf { uri ->
        !uri.scheme.isNullOrBlank() && !uri.host.isNullOrBlank()
    }
}

fun String?.domainForUrl(): String? {
    return Uri.parse(this ?: "")?.host?.takeUnless {
        it.isBlank()
    }
}
