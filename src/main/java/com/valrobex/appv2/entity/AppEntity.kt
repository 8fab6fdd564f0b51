/*
 * Holds an app's icon URI, name and package id; name and icon get displayed.
 */
package com.valrobex.appv2.entity

data class AppEntity(
    val icon: String,
    val name: String,
    val packageId: String
)
