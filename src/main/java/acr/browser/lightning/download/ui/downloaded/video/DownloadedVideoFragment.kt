/*
 * Shows the downloaded videos in a list and lets the user play, select, rename and delete them.
 * The presenter loads the items and hands them back through onGetAllDownloadedSuccess, which
 * replaces the backing list. Selection lives on each UrlResource's isSelected flag, which the
 * parent DownloadedFragment's select-mode bar reads through the listener this fragment gives it.
 * Taps play the video, sometimes after an ad, but while select mode is on they toggle selection
 * instead. Rename and delete change the files on disk, then reload the list or remove the deleted
 * entries from it.
 */
package acr.browser.lightning.download.ui.downloaded.video

import acr.browser.lightning.BrowserApp
import acr.browser.lightning.R
import acr.browser.lightning.dialog.BrowserDialog
import acr.browser.lightning.dialog.DialogItem
import acr.browser.lightning.dialog.EditTextDialog
import acr.browser.lightning.download.entity.UrlResource
import acr.browser.lightning.download.ui.downloaded.DownloadedFragment
import acr.browser.lightning.download.ui.downloaded.photo.DownloadedVideoView
import acr.browser.lightning.player.VideoPlayerActivity
import acr.browser.lightning.preference.UserPreferences

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.template.kotlin.mvp.MvpFragment

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_downloaded_photo.*

import vn.tiki.noadapter2.OnItemClickListener
import vn.tiki.noadapter2.OnlyAdapter
import vn.tiki.noadapter2.ViewHolderFactory

class DownloadedVideoFragment : MvpFragment<DownloadedVideoView, DownloadedVideoPresenter>(), DownloadedVideoView {

    /**
     * Adapter positions index straight into this list, so it must stay in the order the adapter
     * was last given.
     */
    private var downloadedItems: ArrayList<UrlResource> = arrayListOf()

    override fun onError() {
    }

    override fun onEmpty() {
        statusPageView.showMessage("No video")
    }

    override fun onShowloading() {
        statusPageView.showLoading()
    }

    private lateinit var adapter: OnlyAdapter

    @Inject
    lateinit var presenter: DownloadedVideoPresenter

    @Inject
    lateinit var userPreferences: UserPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to happen here, before onCreateView uses presenter.
        BrowserApp.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is connected to the presenter before onViewCreated asks it to load anything.
        connect(presenter, this)
        return inflater.inflate(R.layout.fragment_downloaded_photo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the load starts, because the success callback calls
        // adapter.setItems on the lateinit field.
        setupList()
        presenter.getAllDownloaded()
        val downloadedFragment = parentFragment as DownloadedFragment
        // Back from select mode clears the flag on every item and redraws the list.
        downloadedFragment.setOnClickBackVideo {
            downloadedItems.map {
                it.isSelected = false
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun setupList() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = OnlyAdapter.builder()
            .viewHolderFactory(object : ViewHolderFactory {
                override fun viewHolderForType(group: ViewGroup, viewType: Int): DownloadedVideoViewHolder {
                    return DownloadedVideoViewHolder.create(group, false) {
                        onLongClickItem(it)
                    }
                }
            })
            .onItemClickListener(object : OnItemClickListener {
                override fun onItemClick(view: View, item: Any?, position: Int) {
                    onClickVideoItem(position)
                }
            })
            .build()
        recyclerView.adapter = adapter
    }

    internal fun onLongClickItem(position: Int) {
        // Ignores a position past the end of the list, which can happen if a view holder reports a
        // stale index.
        if (position >= downloadedItems.size) return
        selectItem(position)
    }

    private fun selectItem(position: Int) {
        // Toggles the flag, then recounts. For example, with two items selected, a long press on
        // one of them leaves one selected: select mode stays on and rename is offered.
        downloadedItems[position].isSelected = !downloadedItems[position].isSelected
        adapter.notifyItemChanged(position)
        val numSelectedItem = downloadedItems.count { it.isSelected }
        val downloadedFragment = parentFragment as DownloadedFragment
        if (numSelectedItem > 0) {
            // Rename acts on the one selected item (it is offered only then), while delete works
            // on every selected item.
            downloadedFragment.showSelectMode(View.OnClickListener {
                when (it.id) {
                    R.id.tvRename -> onClickRename(downloadedItems.indexOfFirst { it.isSelected })
                    // Delete reads the selection flags itself, so the position passed in only
                    // needs to be a valid one.
                    R.id.tvDelete -> onClickDelete(position)
                }
            })
        } else downloadedFragment.hideSelectMode()
        // Rename is offered only when exactly one item is selected.
        downloadedFragment.showRenameAction(downloadedItems.filter { urlSource -> urlSource.isSelected }
            .size == 1)
    }

    private fun onClickRename(position: Int) {
        val file = File(downloadedItems[position].localPath)
        val folder = file.parentFile.absolutePath
        val fullName = file.absolutePath

        // Takes the last path segment, for example clip.mp4 from /sdcard/Videos/clip.mp4, to
        // prefill the dialog.
        val fileName = fullName.split("/").last()
        // If the file is gone, no dialog opens and nothing changes.
        if (file.exists()) {
            val editTextDialog: EditTextDialog = EditTextDialog.instance(fileName)
            editTextDialog.setOnClickOk {
                // The new name is joined to the same folder, so renaming never moves the file.
                val newFile = File(folder + "/" + it)
                // Another file's name, or renameTo returning false, leads to the snackbar instead
                // of a reload.
                if ((newFile == file || !newFile.exists()) && file.renameTo(newFile)) {
                    presenter.getAllDownloaded()
                    (parentFragment as DownloadedFragment).hideSelectMode()
                } else {
                    Snackbar.make(view!!, getString(R.string.an_error_occurred), Snackbar.LENGTH_LONG)
                        .show()
                }
            }
            editTextDialog.show(childFragmentManager, "EditTextDialog")
        }
    }

    private fun onClickDelete(position: Int) {
        val numSelectedItems = downloadedItems.filter { it.isSelected }.size
        // Picks the plural wording when more than one item is selected.
        val message = if (numSelectedItems > 1) R.string.are_you_sure_delete_these_videos
        else R.string.are_you_sure_delete_this_video
        BrowserDialog.showPositiveNegativeDialog(
            activity!!,
            R.string.delete, message, null,
            DialogItem(R.string.yes, false) {
                val deletedItems = arrayListOf<UrlResource>()
                downloadedItems.filter { it.isSelected }
                    .forEach {
                        val file = File(it.localPath)
                        // Selected entries whose files are missing stay in the list. Each existing
                        // file is removed from the list whatever delete returns.
                        if (file.exists()) {
                            file.delete()
                            deletedItems.add(it)
                        }
                    }
                downloadedItems.removeAll(deletedItems)
                // Gives the adapter the trimmed list and redraws, instead of reloading through the
                // presenter.
                adapter.setItems(downloadedItems)
                (parentFragment as DownloadedFragment).hideSelectMode()
            },
            DialogItem(R.string.no, false) {},
            {}
        )
    }

    private fun onClickVideoItem(position: Int) {
        (parentFragment as DownloadedFragment).let { downloadedFragment ->
            if (!downloadedFragment.isSelectMode() && !downloadedFragment.isShowAd && downloadedFragment.isAdLoaded() && userPreferences.showAdWhenViewPhotoOrVideo) {
                // Play the video once the ad has been shown
                downloadedFragment.showAd {
                    startActivity(
                        VideoPlayerActivity.getCallingIntent(context!!,
                            position,
                            ArrayList((downloadedItems.map { it.localPath }))
                        )
                    )
                }
            } else {
                if (downloadedFragment.isSelectMode()) {
                    selectItem(position)
                } else {
                    startActivity(
                        VideoPlayerActivity.getCallingIntent(context!!,
                            position,
                            ArrayList((downloadedItems.map { it.localPath }))
                        )
                    )
                }
            }
        }
    }

    override fun onGetAllDownloadedSuccess(downloadedItems: List<UrlResource>) {
        // Copies the list, so later removals here do not change the presenter's list.
        this.downloadedItems = ArrayList(downloadedItems)
        adapter.setItems(this.downloadedItems)
        statusPageView.showContent()
    }

    fun refresh() {
        // Skips the reload when the fragment is not attached, since the view and adapter may not
        // exist yet.
        if (isAdded) {
            presenter.getAllDownloaded()
        }
    }
}
