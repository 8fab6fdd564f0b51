/*
 * A grid cell for one downloaded file. Binding loads the image at its local path into the
 * thumbnail with Glide and shows the checkbox layout only when the item is selected. Long presses
 * go to the owner's callback with the row's position.
 */
package acr.browser.lightning.download.ui.downloaded.photo

import acr.browser.lightning.download.entity.UrlResource

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.browser.app.downloader3.R
import com.bumptech.glide.Glide

import vn.tiki.noadapter2.AbsViewHolder

class DownloadedPhotoViewHolder(
        view: View, var onLongClickItem: (position: Int,
                                          view: View
) -> Unit) : AbsViewHolder(view) {

	private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
	private val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
	private val ivThumb: ImageView = itemView.findViewById(R.id.ivThumb)
	private val layoutCheckBox: View = itemView.findViewById(R.id.layoutCheckbox)

	init {
		itemView.setOnLongClickListener {
			// The position is read at press time, so it matches the row's place after list
			// changes. The view passed is the one given to the constructor, which is the item
			// view.
			onLongClickItem(adapterPosition, view)
			return@setOnLongClickListener true
		}
	}

	override fun bind(item: Any) {
		super.bind(item)
		// The item must be a UrlResource; any other type throws ClassCastException.
		val urlResource = item as UrlResource

		val context = itemView.context

		Glide.with(context).load(urlResource.localPath).into(ivThumb)

		if (urlResource.isSelected) layoutCheckBox.visibility = View.VISIBLE
		else layoutCheckBox.visibility = View.GONE
	}

	companion object {
		fun create(parent: ViewGroup,
		           onLongClickItem: (position: Int, view: View) -> Unit):
				DownloadedPhotoViewHolder {
			val inflater = LayoutInflater.from(parent.context)
			val view =
					inflater.inflate(R.layout.items_downloaded_grid, parent, false)
			return DownloadedPhotoViewHolder(view, onLongClickItem)
		}
	}
}
