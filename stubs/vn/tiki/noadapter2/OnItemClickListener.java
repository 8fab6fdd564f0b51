// Stand-in for the NoAdapter library's OnItemClickListener, which no registry here serves.
package vn.tiki.noadapter2;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, Object item, int position);
}
