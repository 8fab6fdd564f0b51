/*
 * Renders a StartPageEntity as a title plus a one-letter shaped icon colored from the entity. Both
 * create factories inflate a row without attaching it; the type-aware one chooses the layout by
 * view type, and bind then sets title, letter and color on the found views.
 */
package com.valrobex.appv2.ui.widget.startpageview

import android.graphics.Color
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.github.ivbaranov.mli.MaterialLetterIcon
import com.valrobex.appv2.R
import com.valrobex.appv2.entity.StartPageEntity

import vn.tiki.noadapter2.AbsViewHolder

class StartPageViewHolder(view: View) : AbsViewHolder(view) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val ivIcon: MaterialLetterIcon = itemView.findViewById(R.id.ivIcon)

    companion object {

        fun create(parent: ViewGroup, type: Int): StartPageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Type 0 picks the web-shortcut layout; any other value, such as 1 or -1, picks the ad
            // layout.
            @LayoutRes val layout = when (type) {
                0 -> R.layout.item_start_page_web
                else -> R.layout.item_internal_ad
            }
            val view = inflater.inflate(layout, parent, false)

            return StartPageViewHolder(view)
        }

        fun create(parent: ViewGroup): StartPageViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.item_start_page_web,
                parent, false
            )
            return StartPageViewHolder(view)
        }


    }

    override fun bind(item: Any) {
        super.bind(item)
        item as StartPageEntity

        tvTitle.text = item.title

        // Uses the title's first character, so an empty title throws here.
        ivIcon.setLetter(item.title.substring(0, 1))

        // A non-empty string like "#FF5722" is parsed and wins; otherwise colorIcon is resolved as
        // a color resource. Malformed strings make parseColor throw.
        val color = if (item.color.isNotEmpty()) Color.parseColor(item.color)
        else ContextCompat.getColor(itemView.context, item.colorIcon)

        ivIcon.setShapeColor(color)
        ivIcon.setLettersNumber(1)
    }
}
