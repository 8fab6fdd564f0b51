/*
 * Binds one UrlResource to a download row: the title, the URL, a selection mark, a progress bar,
 * and View or Stop buttons chosen from the progress value. The row, tvView and tvStop register
 * clicks with the adapter library, so the fragment's listener gets each click with the id of the
 * view that was tapped.
 */
package acr.browser.lightning.download.ui.mutidownload

import acr.browser.lightning.download.entity.UrlResource

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView

import com.browser.app.downloader3.R

import vn.tiki.noadapter2.AbsViewHolder

class VideoUrlViewHolder(view: View, val showCheckbox: Boolean) : AbsViewHolder(view) {
    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val tvView: View = itemView.findViewById(R.id.tvView)
    private val tvStop: View = itemView.findViewById(R.id.tvStop)
    private val tvDescription: TextView = itemView.findViewById(R.id.tvDescription)
    private val checkbox: CheckBox = itemView.findViewById(R.id.checkbox)
    private val progressBar: ProgressBar = itemView.findViewById(R.id.progressbar)

    init {
        registerOnClickOn(itemView)
        registerOnClickOn(tvView)
        registerOnClickOn(tvStop)
    }

    override fun bind(item: Any) {
        super.bind(item)
        val resource = item as UrlResource

        if (resource.title.isNotEmpty()){
            tvTitle.text = resource.title
        } else {
            tvTitle.text = resource.url.split("/").last().split("?").first()
        }

        tvDescription.text = resource.url
        if (resource.isSelected) {
            checkbox.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the checkbox's space, so the row layout does not shift.
            checkbox.visibility = View.INVISIBLE
        }

        progressBar.progress  = resource.progress

        // 0 means not started and hides everything, 100 means done and shows View. Any other value
        // counts as in progress and shows Stop.
        if (resource.progress == 0) {
            progressBar.visibility = View.INVISIBLE
            tvStop.visibility = View.INVISIBLE
            tvView.visibility = View.INVISIBLE
        } else if (resource.progress == 100) {
            progressBar.visibility = View.VISIBLE
            tvStop.visibility = View.INVISIBLE
            tvView.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.VISIBLE
            tvStop.visibility = View.VISIBLE
            tvView.visibility = View.INVISIBLE
        }

    }

    companion object {
        fun create(parent: ViewGroup, showCheckbox: Boolean = false): VideoUrlViewHolder =
            VideoUrlViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.items_downloading, parent, false), showCheckbox
            )
    }
}
