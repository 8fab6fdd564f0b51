/*
 * Builds a popup menu anchored to the given view, with one item per string resource, and shows it
 * as soon as the object is constructed.
 */
package com.brademex.popupmenuhelper

import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu

class PopupMenuHelper(var view: View, var onItemClick: (MenuItem) -> Unit, vararg resTitles: Int) {

    private var popupMenu = PopupMenu(view.context, view)

    init {
        // Each string resource id doubles as the menu item id
        for (i in resTitles){
            popupMenu.menu.add(0, i, 0, view.context.getString(i))
        }
        popupMenu.setOnMenuItemClickListener {
            this.onItemClick(it)
            // Returning true tells the menu that the click was handled.
            true
        }
        popupMenu.show()
    }

}
