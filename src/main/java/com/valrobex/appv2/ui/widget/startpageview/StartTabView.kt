/*
 * Shows a four-column grid of start-page shortcuts and app ads beneath a search bar that slides up
 * and hides when tapped. Every constructor runs initView, which inflates the layout and wires the
 * adapter and the search-bar click. The host then supplies callbacks through the setters and fills
 * the grid with showListBookmark and showInternalAd, which both append to one shared list. Tapping
 * the bar animates it to the top, hides it and calls the search callback; showSearchView plays the
 * reverse animation to bring it back.
 */
package com.valrobex.appv2.ui.widget.startpageview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.GridLayoutManager
import android.util.AttributeSet
import android.view.View
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import com.valrobex.appv2.R
import com.valrobex.appv2.entity.AppEntity
import com.valrobex.appv2.entity.StartPageEntity
import com.valrobex.appv2.ui.widget.ads.InternalAdViewHolder
import kotlinx.android.synthetic.main.layout_start_page_view.view.*
import vn.tiki.noadapter2.OnItemClickListener
import vn.tiki.noadapter2.OnlyAdapter

class StartTabView : ConstraintLayout {
   /**
    * Assigned in initView, which every constructor calls, so it is ready before any public method
    * can run.
    */
   private lateinit var adapter: OnlyAdapter
   private var onClickItemWeb: ((entity: StartPageEntity) -> Unit)? = null
   private var onClickSearch: (() -> Unit)? = null
   private var onEndAnimationListener: (() -> Unit)? = null
   /**
    * Holds bookmarks and ads in the order they were added, so the grid shows them interleaved by
    * call order.
    */
   private val items = arrayListOf<Any>()

   constructor(context: Context?) : super(context) {
      initView();
   }

   constructor(context: Context?, attrs: AttributeSet?) : super(context,
         attrs) {
      initView();
   }

   constructor(context: Context?, attrs: AttributeSet?,
               defStyleAttr: Int) : super(
         context, attrs,
         defStyleAttr) {
      initView();
   }

   private fun initView() {
      // Inflating into this view must come first, because rcWeb and appbarSearch below are looked
      // up among its children.
      inflate(context, R.layout.layout_start_page_view,
            this);
      rcWeb.layoutManager = GridLayoutManager(context, 4);
      adapter = OnlyAdapter.builder()
                         //on below you have to add a mapping between @typeFactory result and the viewholder
                         .viewHolderFactory { parent, viewType ->
                            when (viewType) {
                               // typeFactory returns 0 for a StartPageEntity, so that type gets a
                               // StartPageViewHolder; every other value, here only 1, gets an ad
                               // holder.
                               0 ->
                                  StartPageViewHolder.create(
                                        parent)
                               else ->
                                  InternalAdViewHolder.create(
                                        parent)
                            }
                         }
                         .typeFactory { item ->
                            when (item) {
                               is StartPageEntity -> 0;
                               else -> 1;
                            }
                         }
                         .onItemClickListener(object :
                               OnItemClickListener {
                            override fun onItemClick(view: View,
                                                     item: Any?,
                                                     position: Int) {
                               when (item) {
                                  is StartPageEntity -> {
                                     onClickItemWeb?.invoke(
                                           item)
                                  }
                                  else -> {
                                     // Any item that is not a StartPageEntity is cast to
                                     // AppEntity; showInternalAd adds such items, and any other
                                     // type would throw ClassCastException.
                                     showStore(
                                           (item as AppEntity).packageId)
                                  }
                               }
                            }
                         }).build();
      // The list is still empty here; the show methods append to it and pass it again.
      adapter.setItems(items);
      rcWeb.adapter = adapter;
      appbarSearch.setOnClickListener {
         val xy = IntArray(2);
         appbarSearch.getLocationOnScreen(
               xy);
         // Moves the bar from its resting place to just under the status bar while narrowing it to
         // 80% width: at screen y 500, with a 24 px status bar and 4 px padding, it ends at
         // translationY -472, so its top sits at 28 px.
         ViewAnimator.animate(appbarSearch)
                     .translationY(0f,
                           (-xy[1]).toFloat() + resources.getDimensionPixelOffset(
                                 R.dimen.status_bar_height) + resources.getDimensionPixelOffset(
                                 R.dimen.extra_small_padding))
                     .duration(300)
                     .onStop(object :
                           AnimationListener.Stop {
                        override fun onStop() {
                           // The bar is hidden only once the motion ends, and then the host is
                           // told to open its search.
                           appbarSearch.visibility =
                                 View.GONE;
                           onClickSearch?.invoke()
                        }
                     }).andAnimate(appbarSearch)
                     .scaleX(0.8f)
                     .start()
      }
   }

   /**
    * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. Without an app store
    * nothing opens.
    */
   fun showStore(packageId: String) {
      val uri =
            Uri.parse("market://details?id=" + packageId);
      try {
         context.startActivity(Intent(
               Intent.ACTION_VIEW, uri).addFlags(
               Intent.FLAG_ACTIVITY_NEW_TASK));
      } catch (e: ActivityNotFoundException) {
      }
   }

   fun setOnClickSearch(onClickSearch: () -> Unit) {
      this.onClickSearch = onClickSearch;
   }

   fun setOnEndAnimationListener(onEndAnimationListener: () -> Unit) {
      this.onEndAnimationListener = onEndAnimationListener;
   }

   fun setonClickItemWeb(onClickItemWeb: (entity: StartPageEntity) -> Unit) {
      this.onClickItemWeb = onClickItemWeb;
   }

   fun showListBookmark(items: ArrayList<StartPageEntity>) {
      // Appends rather than replaces, so calling again with the same entries shows them twice.
      this.items.addAll(items);
      adapter.setItems(this.items);

   }

   fun showInternalAd(items: List<AppEntity>) {
      this.items.addAll(items);
      adapter.setItems(this.items);
   }

   fun showSearchView() {
      // Returns early while the bar is visible, so the drop-in animation plays only when the bar
      // is hidden.
      if (appbarSearch.visibility == View.VISIBLE) {
         return;
      }
      val xy = IntArray(2);
      appbarSearch.getLocationOnScreen(
            xy);
      appbarSearch.visibility = View.VISIBLE;
      // Reverses the click animation: it starts at the same computed offset, returns to 0 and
      // restores full width over 200 ms.
      ViewAnimator.animate(appbarSearch)
                  .translationY(
                        (-xy[1]).toFloat() + resources.getDimensionPixelOffset(
                              R.dimen.status_bar_height) + resources.getDimensionPixelOffset(
                              R.dimen.extra_small_padding), 0f)
                  .andAnimate(appbarSearch)
                  .scaleX(1f)
                  .duration(200)
                  .onStop(object :
                        AnimationListener.Stop {
                     override fun onStop() {

                     }
                  })
                  .start();
   }
}
