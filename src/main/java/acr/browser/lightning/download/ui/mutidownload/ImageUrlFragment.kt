/*
 * Shows resource URLs in a four-column grid where each tap toggles an item's selection and sends
 * the currently selected items to a registered callback. The host supplies data through
 * addImageUrls, clearUrls and notifyInsert. These store the list and reach the adapter only once
 * the fragment is added, because setupList in onViewCreated builds the adapter and drops entries
 * whose localPath is non-empty. checkSelectedUrl stores a finish callback and hands the list to
 * the presenter. The view callbacks onDownloadResourceSuccess and onDowAllResourceSuccess then
 * rebind the list and fire that stored callback.
 */
package acr.browser.lightning.download.ui.mutidownload

import acr.browser.lightning.BrowserApp
import acr.browser.lightning.R
import acr.browser.lightning.download.entity.UrlResource

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.template.kotlin.mvp.MvpFragment

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_image_url.view.*

import vn.tiki.noadapter2.OnlyAdapter

class ImageUrlFragment : MvpFragment<ListResourceUrlView, ListResourceUrlViewPresenter>(),
    ListResourceUrlView {

    private var onClickItemCallback: ((List<UrlResource>) -> Unit)? = null

    lateinit var adapter: OnlyAdapter


    @Inject
    lateinit var presenter: ListResourceUrlViewPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onCreateView, because connect there reads the
        // lateinit presenter and would throw if it were still unassigned.
        BrowserApp.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        connect(presenter, this)
        return inflater.inflate(R.layout.fragment_image_url, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
    }

    private fun setupList() {
        adapter = OnlyAdapter.builder()
            .viewHolderFactory { parent, _ -> ImageUrlViewHolder.create(parent, true) }
            .onItemClickListener { view, item, position ->
                onClickItem(item as UrlResource, position) }
            .build()
        // Keep only resources that have not been downloaded yet
        // After this, urls holds a new filtered copy, so later clears and toggles no longer touch
        // the list handed to addImageUrls.
        urls?.let {
            // For example, of three resources where only one has a non-empty localPath, the grid
            // shows two.
            urls = ArrayList(it.filter { it.localPath.isEmpty() })
        }
        adapter.setItems(urls)
        view!!.recyclerViewUrl.adapter = adapter
        view!!.recyclerViewUrl.layoutManager = GridLayoutManager(context, 4)
    }

    private fun onClickItem(item: UrlResource, position: Int) {
        item.isSelected = !item.isSelected
        adapter.notifyItemChanged(position)
        onClickItemCallback?.let {
            // The callback gets a newly filtered list each time: selecting two items reports both,
            // and tapping one of them again reports one.
            it(urls!!.filter { it.isSelected })
        }
    }

    var urls: ArrayList<UrlResource>? = null

    fun addImageUrls(urls: ArrayList<UrlResource>) {
        this.urls = urls
        // The adapter is assigned only in setupList, so before then the list is only stored, and
        // setupList filters and shows it later.
        if (isAdded)
            adapter.setItems(urls)
    }

    fun clearUrls() {
        urls?.clear()
        if (isAdded)
            adapter.notifyDataSetChanged()
    }

    override fun onGetYoutubeVideoUrl(downloadUrl: String, title: String, index: Int) {
    }

    override fun onShowLoading() {
    }

    override fun showContent() {
    }

    override fun onUpdateProgress() {
    }


    /**
     * Set by checkSelectedUrl and replaced on each call; it stays null until then, so
     * onDowAllResourceSuccess does nothing.
     */
    private var finishCallback: (() -> Unit)? = null

    override fun onDownloadResourceSuccess(urlRes: UrlResource) {
        adapter.setItems(urls)
    }

    override fun onDowAllResourceSuccess() {
        finishCallback?.invoke()
    }


    fun checkSelectedUrl(finishCallback: () -> Unit) {
        this.finishCallback = finishCallback
        // When urls is null nothing reaches the presenter, so this call never leads to the finish
        // callback.
        urls?.let { presenter.checkSelectedUrl(it, context!!) }
    }

    fun setSelectedItemCallback(onClickItemCallback: (List<UrlResource>) -> Unit) {
        this.onClickItemCallback = onClickItemCallback
    }


    fun notifyInsert() {
        if (isAdded && urls != null)
            adapter.setItems(urls)
    }


    fun refresh() {
    }

}
