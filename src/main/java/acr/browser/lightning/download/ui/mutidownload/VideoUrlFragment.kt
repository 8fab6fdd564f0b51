/*
 * Shows a list of UrlResource entries in a RecyclerView and lets the user select, stop or open
 * video downloads, reporting choices to the host through callbacks. The host fills the shared urls
 * list through addVideoUrls, clearUrls and notifyInsert, and the adapter is reset from that list.
 * Row flags (isSelected, progress) are changed in place on those objects. The presenter is
 * injected in onCreate and connected in onCreateView, before onViewCreated builds the list.
 * Presenter results come back through the ListResourceUrlView overrides, which redraw the list.
 */
package acr.browser.lightning.download.ui.mutidownload

import acr.browser.lightning.BrowserApp
import acr.browser.lightning.R
import acr.browser.lightning.download.entity.UrlResource
import acr.browser.lightning.player.VideoPlayerActivity

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brademex.statuspageview.StatusPageView
import com.template.kotlin.mvp.MvpFragment

import javax.inject.Inject

import vn.tiki.noadapter2.OnItemClickListener
import vn.tiki.noadapter2.OnlyAdapter

class VideoUrlFragment : MvpFragment<ListResourceUrlView, ListResourceUrlViewPresenter>(),
    ListResourceUrlView {
    /**
     * Assigned only in setupList, which runs from onViewCreated; the public methods below touch it
     * only when isAdded.
     */
    private lateinit var adapter: OnlyAdapter
    /**
     * Set by checkSelectedUrl and run by onDowAllResourceSuccess.
     */
    private var finishCallback: (() -> Unit)? = null
    /**
     * Receives the currently selected subset after each selection toggle in onClickItem.
     */
    private var onClickItemCallback: ((List<UrlResource>) -> Unit)? = null

    @Inject
    lateinit var presenter: ListResourceUrlViewPresenter

    /**
     * Null until addVideoUrls is called; this is the list the caller passed in, not a copy.
     */
    var urls: ArrayList<UrlResource>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView, which passes the injected presenter to connect.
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
        presenter.showProgress()
        setupStatusPage()
    }


    private fun setupList() {
        adapter = OnlyAdapter.builder()
            .viewHolderFactory(VideoUrlViewHolderFactory)
            .onItemClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View, item: Any, position: Int) {
                    // Clicks are registered in VideoUrlViewHolder on the row, tvView and tvStop;
                    // any id other than the two buttons is a tap on the row.
                    when (view.id) {
                        R.id.tvView -> {
                            onClickViewVideo(item as UrlResource)
                        }
                        R.id.tvStop -> {
                            onCLickStopDownload(item as UrlResource)
                        }
                        else -> onClickItem(item as UrlResource, position)
                    }
                }
            })
            .build()

        // Runs from onViewCreated, so view is already set.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recyclerViewUrl)
        val layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        // Entries resolved by the presenter come back through onGetYoutubeVideoUrl with their
        // index in this list.
        urls?.let {
            presenter.checkYoutubeUrl(it, context!!)
        }
        adapter.setItems(urls)
        // The adapter is attached with a short delay after the list is set up, if the view is
        // still there
        Handler().postDelayed(Runnable {
            view?.findViewById<RecyclerView>(R.id.recyclerViewUrl)?.adapter = adapter
        }, 200)
    }

    private fun onCLickStopDownload(urlResource: UrlResource) {
        presenter.stopDownloadVideo(urlResource)
        // Re-submits the whole list so the stopped row is bound again.
        adapter.setItems(urls)
    }

    private fun onClickViewVideo(urlRes: UrlResource) {
        val intent = VideoPlayerActivity.getCallingIntent(
            context!!,
            0,
            arrayListOf(urlRes.url)
        )
        startActivity(intent)
    }

    private fun onClickItem(item: UrlResource, position: Int) {
        // Finished items open the player instead of toggling selection.
        if (item.progress == 100) {
            onClickViewVideo(item)
            return
        }
        // While the presenter reports a running download, taps on rows do nothing.
        if (!presenter.isDownloading()) {
            item.isSelected = !item.isSelected
            if (!item.isSelected) {
                // Deselecting resets progress so bind hides the bar and buttons; an item selected
                // at 40 becomes unselected at 0.
                item.progress = 0
            }
            adapter.notifyItemChanged(position)
            // Relies on urls being set, which holds whenever the adapter has rows to tap.
            onClickItemCallback?.let { callback ->
                callback(urls!!.filter { it.isSelected })
            }

        }
    }

    fun addVideoUrls(urlRes: ArrayList<UrlResource>) {
        this.urls = urlRes
        if (isAdded) {
            adapter.setItems(urls)
        }
    }

    private fun checkExist(url: String): Boolean {
        if (urls == null) return false
        return urls!!.any {
            it.url == url
        }
    }


    /**
     * Empties the same list object the caller handed to addVideoUrls.
     */
    fun clearUrls() {
        urls?.clear()
        if (isAdded) {
            adapter.notifyDataSetChanged()
        }
    }

    fun checkSelectedUrl(finishCallback: () -> Unit) {
        this.finishCallback = finishCallback
        // Needs urls and context to be non-null; finishCallback runs once onDowAllResourceSuccess
        // arrives.
        presenter.checkSelectedUrl(urls!!, context!!, true)
    }

    fun setSelectedItemCallback(onClickItemCallback: (List<UrlResource>) -> Unit) {
        this.onClickItemCallback = onClickItemCallback
    }

    override fun onDownloadResourceSuccess(urlRes: UrlResource) {
        adapter.setItems(urls)
    }

    override fun onDowAllResourceSuccess() {
        finishCallback?.let { it() }
    }

    override fun onUpdateProgress() {
        adapter.notifyDataSetChanged()
    }

    override fun onGetYoutubeVideoUrl(downloadUrl: String, title: String, index: Int) {
        // Removing and re-adding at the same index keeps size and order: for five items, index 2
        // is replaced by a new UrlResource with the resolved URL and title.
        urls?.removeAt(index)
        urls?.add(
            index,
            UrlResource(downloadUrl, title = title)
        )
        adapter.setItems(urls)
        view!!.findViewById<StatusPageView>(R.id.statusPageView).showContent()
        // One second after showing content, the status page is hidden if the fragment is still
        // added.
        Handler().postDelayed(Runnable {
            if (isAdded) {
                view!!.findViewById<StatusPageView>(R.id.statusPageView).visibility =
                    View.GONE
            }
        }, 1000)
    }

    override fun onShowLoading() {
        view!!.findViewById<StatusPageView>(R.id.statusPageView).showLoading()
    }

    override fun showContent() {
        view!!.findViewById<StatusPageView>(R.id.statusPageView).showContent()
    }


    private fun setupStatusPage() {
    }

    fun refresh() {
        if (!isAdded) {
        }
    }

    fun notifyInsert() {
        // Resets the items only when attached and a list exists.
        if (isAdded && urls != null) {
            adapter.setItems(urls)
        }
    }
}
