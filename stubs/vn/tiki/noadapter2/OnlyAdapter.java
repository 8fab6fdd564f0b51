// Stand-in for the NoAdapter library's OnlyAdapter, which no registry here serves: a RecyclerView
// adapter over a list of any items, its holders made by a ViewHolderFactory.
package vn.tiki.noadapter2;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class OnlyAdapter extends RecyclerView.Adapter<AbsViewHolder> {

    private final ViewHolderFactory viewHolderFactory;
    private final TypeFactory typeFactory;
    private final OnItemClickListener onItemClickListener;
    private List<?> items = Collections.emptyList();

    private OnlyAdapter(Builder builder) {
        viewHolderFactory = builder.viewHolderFactory;
        typeFactory = builder.typeFactory;
        onItemClickListener = builder.onItemClickListener;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Shows this list (kept, not copied; null shows nothing). */
    public void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return typeFactory == null ? 0 : typeFactory.typeOf(items.get(position));
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbsViewHolder holder = viewHolderFactory.viewHolderForType(parent, viewType);
        holder.onItemClickListener = onItemClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Builder {
        private ViewHolderFactory viewHolderFactory;
        private TypeFactory typeFactory;
        private OnItemClickListener onItemClickListener;

        public Builder viewHolderFactory(ViewHolderFactory viewHolderFactory) {
            this.viewHolderFactory = viewHolderFactory;
            return this;
        }

        /** Without one, every item has view type 0. */
        public Builder typeFactory(TypeFactory typeFactory) {
            this.typeFactory = typeFactory;
            return this;
        }

        public Builder onItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public OnlyAdapter build() {
            return new OnlyAdapter(this);
        }
    }
}
