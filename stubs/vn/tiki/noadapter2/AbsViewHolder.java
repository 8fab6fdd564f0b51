// Stand-in for the NoAdapter library's AbsViewHolder, which no registry here serves: a holder
// that keeps its bound item and reports clicks on its registered views (the item view always).
package vn.tiki.noadapter2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbsViewHolder extends RecyclerView.ViewHolder {

    OnItemClickListener onItemClickListener;
    private Object item;

    public AbsViewHolder(View itemView) {
        super(itemView);
        registerOnClickOn(itemView);
    }

    public void bind(Object item) {
        this.item = item;
    }

    /** Clicks on view reach the adapter's OnItemClickListener with view, the item and its position. */
    public void registerOnClickOn(View view) {
        view.setOnClickListener(v -> {
            int position = getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, item, position);
            }
        });
    }
}
