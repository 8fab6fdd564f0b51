/*
 * Backs a ViewPager with one zoomable PhotoView page per entry in photos, loading each path with
 * Glide only when the pager asks for that position. instantiateItem returns the page view itself
 * as its key, so isViewFromObject compares it directly and destroyItem removes that same view from
 * the container.
 */
package acr.browser.lightning.download.ui.viewphoto

import acr.browser.lightning.R
import android.content.Context
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

class PhotoPagerAdapter(
    var mContext: Context,
    var photos: List<String>
) : PagerAdapter() {

    var mLayoutInflater: LayoutInflater =
        mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = photos.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Passing false keeps inflate from attaching the page, so it returns the page root, which
        // is then added by hand.
        val itemView = mLayoutInflater.inflate(R.layout.pager_item_photo, container, false)
        val photo = itemView.findViewById(R.id.ivPhotoView) as PhotoView
        Glide.with(mContext).load(photos[position]).into(photo)
        container.addView(itemView)
        return itemView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj as FrameLayout

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView((obj as FrameLayout))
    }
}
