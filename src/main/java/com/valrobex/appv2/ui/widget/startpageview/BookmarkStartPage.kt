/*
 * Builds the default start-page shortcuts, each pairing a color resource with a label and URL, in
 * a fixed order.
 */
package com.valrobex.appv2.ui.widget.startpageview

import com.valrobex.appv2.R
import com.valrobex.appv2.entity.StartPageEntity

object BookmarkStartPage {

    fun createStartPageList(isSupportYoutube: Boolean): ArrayList<StartPageEntity> {

        val startPageList = ArrayList<StartPageEntity>()
        // YouTube goes first only when supported, giving four entries with it and three without.
        if (isSupportYoutube) {
            startPageList.add(
                StartPageEntity(
                    R.color.md_deep_orange_A400,
                    "YouTube", "https://m.youtube.com/"
                )
            )
        }
        // These three are added unconditionally and keep this order after YouTube.
        startPageList.add(StartPageEntity(R.color.md_blue_A700, "Facebook", "https://www.facebook.com/"))
        startPageList.add(StartPageEntity(R.color.md_light_blue_400, "Twitter", "https://twitter.com/"))
        startPageList.add(StartPageEntity(R.color.md_yellow_900, "Instagram", "https://www.instagram.com/"))

        return startPageList
    }
}
