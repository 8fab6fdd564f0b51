/*
 * A list cell for one downloaded video that shows a thumbnail loaded by Glide from the local file
 * path, the title and the duration. It also shows a checkbox only while the item is selected. A
 * long press passes the cell's current adapter position to onLongClickItem. Cells are built
 * through create, which inflates items_downloaded_list.
 */
package acr.browser.lightning.download.ui.downloaded.video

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

class DownloadedVideoViewHolder(
        view: View,
        val grid: Boolean,
        var onLongClickItem: (Int) -> Unit
) : AbsViewHolder(view) {

    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
    private val checkBox:CheckBox=itemView.findViewById(R.id.checkbox)
    private val ivThumb: ImageView = itemView.findViewById(R.id.ivThumb)

    override fun bind(item: Any) {
        super.bind(item)
        // Smart-casts item for the rest of bind; any item that is not a UrlResource throws
        // ClassCastException here.
        item as UrlResource
        Glide.with(itemView.context).load(item.localPath).into(ivThumb)
        // Both branches set visibility, so a recycled cell never keeps the previous item's
        // checkbox state.
        if(item.isSelected)
        {
            checkBox.visibility=View.VISIBLE
        }
        else
        {
            checkBox.visibility=View.GONE
        }
        tvTitle.text = item.title
        tvDescription.text = item.duration
        tvDescription.visibility = View.VISIBLE
    }

    init {
        itemView.setOnLongClickListener {
            // Position is read at press time, so it follows later moves; it can be
            // RecyclerView.NO_POSITION (-1) while the item is being removed. Returning true
            // consumes the press.
            onLongClickItem.invoke(adapterPosition)
            return@setOnLongClickListener true
        }
    }

    companion object {

        fun create(parent: ViewGroup,
                   isGrid: Boolean = true,
                   onLongClickItem: (Int) -> Unit
        ): DownloadedVideoViewHolder {
            // attachToRoot is false because the RecyclerView attaches the view itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.items_downloaded_list, parent, false)
            return DownloadedVideoViewHolder(view, isGrid, onLongClickItem)
        }
    }
}
