/*
 * Holds one mutable title; equality and hashing compare only that title.
 */
package com.valrobex.appv2.entity

data class DownloadItem(
    var title: String
)
