/*
 * Divider decoration for RecyclerView lists that always draws R.drawable.divider, whatever
 * drawable a caller passes to setDrawable.
 */
package com.valrobex.appv2.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import com.valrobex.appv2.R

class DividerRecyclerView(context: Context?, orientation: Int) :
      DividerItemDecoration(context,
            orientation) {
   var context: Context? = null;

   init {
      this.context = context;
   }

   override fun setDrawable(drawable: Drawable) {
      // The context kept in init must be non-null here, or !! throws; a null result from
      // getDrawable also throws.
      val div = ContextCompat.getDrawable(
            context!!,
            R.drawable.divider)!!;
      super.setDrawable(div)
   }
}
