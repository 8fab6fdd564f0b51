/*
 * Describes a start-page shortcut; a non-empty color string overrides colorIcon.
 */
package com.valrobex.appv2.entity

data class StartPageEntity(

    var colorIcon: Int,
    var title: String,
    var url: String,
    var color: String = ""
)
