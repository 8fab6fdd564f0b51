// Stand-in for the NoAdapter library's ViewHolderFactory, which no registry here serves.
package vn.tiki.noadapter2;

import android.view.ViewGroup;

public interface ViewHolderFactory {
    AbsViewHolder viewHolderForType(ViewGroup parent, int viewType);
}
