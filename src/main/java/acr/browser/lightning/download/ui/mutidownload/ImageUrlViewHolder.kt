/*
 * Binds one UrlResource into a grid cell by loading its url as a thumbnail through Glide and
 * setting the checkbox from isSelected. The checkbox overlay shows only while the item is
 * selected, and the loading overlay only while it is loading. The create factory inflates the cell
 * layout, and the init block looks up the child views once per holder, so bind only updates state.
 */
package acr.browser.lightning.download.ui.mutidownload

import acr.browser.lightning.download.entity.UrlResource

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.browser.app.downloader3.R
import com.bumptech.glide.Glide

import vn.tiki.noadapter2.AbsViewHolder

class ImageUrlViewHolder(view: View, val showCheckbox: Boolean) : AbsViewHolder(view) {

    private lateinit var tvTitle: TextView
    private lateinit var tvDescription: TextView
    private lateinit var ivThumb: ImageView
    private lateinit var layoutCheckBox: View
    private lateinit var layoutLoading: View
    private lateinit var checkbox: CheckBox

    companion object {
        fun create(parent: ViewGroup, showCheckbox: Boolean = false): ImageUrlViewHolder {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.items_downloading_grid, parent, false)
            return ImageUrlViewHolder(view, showCheckbox)
        }
    }

    init {
        tvTitle = itemView.findViewById(R.id.tvTitle)
        tvDescription = itemView.findViewById(R.id.tvDescription)
        ivThumb = itemView.findViewById(R.id.ivThumb)
        layoutCheckBox = itemView.findViewById(R.id.layoutCheckbox)
        layoutLoading = itemView.findViewById(R.id.layoutLoading)
        checkbox = itemView.findViewById(R.id.checkbox)
    }


    override fun bind(item: Any) {
        super.bind(item)
        item as UrlResource
        Glide.with(itemView.context)
            .load(item.url)
            .into(ivThumb)

        checkbox.isChecked = item.isSelected

        // Both branches set visibility because holders are recycled, and setting only one would
        // leave the previous item's overlay showing.
        if (item.isSelected) {
            layoutCheckBox.visibility = View.VISIBLE
        } else {
            layoutCheckBox.visibility = View.GONE
        }

        if (item.isLoading) {
            layoutLoading.visibility = View.VISIBLE
        } else {
            layoutLoading.visibility = View.GONE
        }
    }
}
