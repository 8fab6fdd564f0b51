/*
 * Shows an AppEntity as a row with its name and an icon image that Fresco loads from the entity's
 * icon string; create inflates the row, then bind fills it for each item.
 */
package com.valrobex.appv2.ui.widget.ads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.valrobex.appv2.R
import com.valrobex.appv2.entity.AppEntity

import vn.tiki.noadapter2.AbsViewHolder

class InternalAdViewHolder(view: View) : AbsViewHolder(view) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val ivIcon: SimpleDraweeView = itemView.findViewById(R.id.ivIcon)

    companion object {
        fun create(parent: ViewGroup): InternalAdViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_internal_ad,
                parent, false
            )
            return InternalAdViewHolder(view)
        }
    }

    override fun bind(item: Any?) {
        super.bind(item)
        // Casts the untyped item; null or any non-AppEntity value throws here.
        item as AppEntity
        tvTitle.text = item.name
        ivIcon.setImageURI(item.icon)
    }


}
