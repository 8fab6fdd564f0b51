/*
 * Shows downloaded photos in a four-column grid where the user can open them in a viewer, select
 * several to delete, or rename one. The presenter loads the list and answers through
 * onGetAllDownloadedSuccess, onEmpty or onError, each of which switches the status page. The
 * fragment keeps its own copy in downloadedItems, and each selection, deletion and rename edits
 * that copy and then refreshes the adapter. Select mode, the delete and rename actions and the ad
 * shown before viewing are all handled by the parent DownloadedFragment, which is cast on each
 * use, so the fragment must be hosted inside one.
 */
package acr.browser.lightning.download.ui.downloaded.photo

import acr.browser.lightning.BrowserApp
import acr.browser.lightning.R
import acr.browser.lightning.dialog.BrowserDialog
import acr.browser.lightning.dialog.DialogItem
import acr.browser.lightning.download.entity.UrlResource
import acr.browser.lightning.download.ui.downloaded.DownloadedFragment
import acr.browser.lightning.download.ui.viewphoto.PhotoViewActivity
import acr.browser.lightning.preference.UserPreferences

import android.os.Bundle
import android.support.annotation.StringRes
import android.support.design.widget.Snackbar
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.brademex.statuspageview.StatusPageView
import com.template.kotlin.mvp.MvpFragment

import java.io.File

import javax.inject.Inject

import vn.tiki.noadapter2.OnItemClickListener
import vn.tiki.noadapter2.OnlyAdapter
import vn.tiki.noadapter2.ViewHolderFactory

class DownloadedPhotoFragment : MvpFragment<DownloadedPhotoView, DownloadedPhotoPresenter>(), DownloadedPhotoView {

    @Inject
    lateinit var presenter: DownloadedPhotoPresenter
    @Inject
    lateinit var userPreferences: UserPreferences

    /**
     * Backing list for the grid. A successful load replaces it as a whole, while selection flags,
     * deletions and renames change it in place before the adapter is refreshed.
     */
    private var downloadedItems: ArrayList<UrlResource> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onCreateView reads the lateinit presenter, which
        // would throw if read earlier.
        BrowserApp.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Attaches this view to the presenter each time the view is created, so getAllDownloaded
        // in onViewCreated has a view to report back to.
        connect(presenter, this)
        return inflater.inflate(R.layout.fragment_downloaded_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupList()
        // setupList runs first so the adapter already exists when onGetAllDownloadedSuccess calls
        // setItems.
        presenter.getAllDownloaded()

        (parentFragment as DownloadedFragment).apply {
            // The parent's back action in photo mode clears every selection and resubmits the list
            // so the grid drops its selection marks.
            setOnClickBackPhoto {
                downloadedItems.forEach { it.isSelected = false }
                adapter.setItems(downloadedItems)
            }
        }
    }

    override fun onShowloading() {
        requireView().findViewById<StatusPageView>(R.id.statusPageView).showLoading()
    }

    /**
     * Assigned in setupList, which onViewCreated calls before any load. Any use before that
     * throws.
     */
    private lateinit var adapter: OnlyAdapter

    private fun setupList() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            // Four columns per row.
            layoutManager = GridLayoutManager(this@DownloadedPhotoFragment.context, 4)
        }

        // A long press on a photo toggles its selection
        adapter = OnlyAdapter.builder()
                .viewHolderFactory(ViewHolderFactory { parent, _ ->
                    DownloadedPhotoViewHolder.create(parent) { position, _ -> onLongClickItem(position) }
                })
                .onItemClickListener(OnItemClickListener { _, _, position -> onClickPhotoItem(position) })
                .build()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Copying into a new ArrayList gives the fragment a mutable list of its own, which delete and
     * rename edit.
     */
    override fun onGetAllDownloadedSuccess(downloadedItems: List<UrlResource>) {
        this.downloadedItems = ArrayList(downloadedItems)
        adapter.setItems(this.downloadedItems)
        requireView().findViewById<StatusPageView>(R.id.statusPageView).showContent()
    }

    override fun onError() {
        requireView().findViewById<StatusPageView>(R.id.statusPageView).apply {
            showMessage(getString(R.string.an_error_occurred))
        }
    }

    override fun onEmpty() {
        requireView().findViewById<StatusPageView>(R.id.statusPageView).apply {
            showMessage("No Photo")
        }
    }

    private fun onLongClickItem(position: Int) {
        // Ignores a position past the end of the list, for example from a cell that outlived a
        // deletion.
        if (position >= downloadedItems.size) {
            return
        }
        selectItem(position)
    }

    private fun selectItem(position: Int) {
        // Toggles the flag: long-pressing item 2 twice selects it and then deselects it.
        downloadedItems[position].isSelected = !downloadedItems[position].isSelected
        adapter.notifyItemChanged(position)
        // While any item stays selected, select mode stays on and its listener is registered again
        // with the position just toggled. Rename uses that position, while delete ignores it and
        // acts on every selected item. Clearing the last selection ends select mode.
        if (downloadedItems.any { it.isSelected }) {
            (parentFragment as DownloadedFragment).showSelectMode(View.OnClickListener {
                when (it.id) {
                    R.id.tvDelete -> onClickDelete(position)
                    R.id.tvRename -> onClickRename(position)
                }
            })
        } else {
            (parentFragment as DownloadedFragment).hideSelectMode()
        }

        (parentFragment as DownloadedFragment).showRenameAction(false)
    }

    private fun onClickDelete(position: Int) {
        val deleteItems = downloadedItems.filter { it.isSelected }
        // The message is chosen from the count: three selected photos give the plural message, one
        // gives the singular.
        @StringRes val message = when (deleteItems.size > 1) {
            true -> R.string.are_you_sure_delete_these_photos
            else -> R.string.are_you_sure_delete_this_photo
        }
        activity!!.let {
            BrowserDialog.showPositiveNegativeDialog(it,
                    R.string.delete,
                    message,
                    null,
                    DialogItem(R.string.yes, false) {
                        val tempItems: ArrayList<UrlResource> = arrayListOf()
                        // Only items whose file exists are passed to delete and then removed from
                        // the list. A selected item whose file is already missing stays in the
                        // list and stays selected.
                        downloadedItems.filter { it.isSelected }.forEach { resource ->
                            File(resource.localPath).let {
                                if (it.exists()) {
                                    it.delete()
                                    tempItems.add(resource)
                                }
                            }
                        }
                        downloadedItems.removeAll(tempItems)
                        adapter.setItems(downloadedItems)
                        (parentFragment as DownloadedFragment).hideSelectMode()
                    },
                    DialogItem(R.string.no, false) {},
                    {})
        }
    }

    private fun onClickRename(position: Int) {
        File(downloadedItems[position].localPath).let { file ->
            val path = file.parentFile.absolutePath
            // The name is the segment after the last slash, so /sdcard/Download/a.jpg gives a.jpg.
            // It is prefilled in the dialog.
            val name = file.absolutePath.split("/").last()
            if (file.exists()) {
                activity!!.let {
                    BrowserDialog.showEditText(it,
                            R.string.rename_to,
                            R.string.empty_string,
                            name,
                            R.string.empty_string
                    ) { input ->
                        val newFile = File(path + "/" + input)
                        // On success the item takes the new path and only this cell is redrawn. On
                        // failure, or on another file's name, a snackbar is shown and the selection
                        // is kept.
                        if ((newFile == file || !newFile.exists()) && file.renameTo(newFile)) {
                            // Only the stored path changes, so just this cell is redrawn instead
                            // of resubmitting the list.
                            downloadedItems[position].localPath = newFile.absolutePath
                            adapter.notifyItemChanged(position)
                            (parentFragment as DownloadedFragment).hideSelectMode()
                        } else {
                            Snackbar.make(view!!, getString(R.string.an_error_occurred), Snackbar.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    private fun onClickPhotoItem(position: Int) {
        val parent = parentFragment as DownloadedFragment
        // The ad branch is tried first, but only outside select mode. In select mode a tap toggles
        // selection the same way a long press does.
        when {
            // Outside select mode, when the ad conditions hold, a tap opens the viewer after the ad.
            !parent.isSelectMode() && !parent.isShowAd && parent.isAdLoaded() && userPreferences.showAdWhenViewPhotoOrVideo -> parent.showAd {
                gotoPhotoViewScreen(position)
            }
            parent.isSelectMode() -> selectItem(position)
            else -> gotoPhotoViewScreen(position)
        }
    }

    private fun gotoPhotoViewScreen(position: Int) {
        context!!.let {
            val photos = arrayListOf<String>()
            // Every path is passed in list order together with the tapped index, so the viewer can
            // page through the whole set starting at the tapped photo.
            downloadedItems.forEach { photos.add(it.localPath) }
            startActivity(PhotoViewActivity.getCallingIntent(it, position, photos))
            // Replaces the default activity transition with the scale-fade pair.
            activity!!.overridePendingTransition(R.anim.fade_in_scale, R.anim.fade_out_scale)
        }
    }

    fun refresh() {
        // Skipped while the fragment is not attached, since the presenter's callbacks call
        // requireView.
        if (isAdded) presenter.getAllDownloaded()
    }
}
