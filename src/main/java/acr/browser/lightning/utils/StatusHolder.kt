/*
 * Holds one process-wide mutable flag, which is false until some caller sets it.
 */
package acr.browser.lightning.utils

object StatusHolder {
    var needShowLockPattern: Boolean = false
}
