/*
 * Keeps the item list and the RecyclerView the adapter is attached to. ItemHolder is an inner
 * class, so it inflates its layout with the adapter's context and with that RecyclerView as
 * parent; subclasses fill each row in onBindView. Binding first calls the holder's onBindView,
 * then, if a listener is set, gives the row a click handler that reports the RecyclerView, the row
 * view and the row's current position. The color, drawable and string helpers read resources
 * through the same context.
 */
package base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are ItemHolders: each inflates its layout for the list and binds
 * itself by position. A row click goes to the ItemClickListener.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter<T>.ItemHolder> {

    private final Context context;
    private List<T> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private ItemClickListener itemClickListener;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    /** Shows list (null as empty). */
    public void setData(List<T> list) {
        // The list is held, not copied, so later addData and clearData calls change the caller's
        // list.
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /** Appends list at the end. */
    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public int getColor(int id) {
        return ContextCompat.getColor(context, id);
    }

    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public String getString(int id) {
        return context.getString(id);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Kept as the parent that ItemHolder inflates against, and as the first argument of every
        // row click.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.onBindView(position);
        // A listener set after a row was bound reaches that row only once the row is bound again.
        if (itemClickListener != null) {
            // The position is read at click time, so rows moved by insertions report where they
            // are now; during a layout change it can be RecyclerView.NO_POSITION.
            holder.itemView.setOnClickListener(v -> itemClickListener.onItemClick(recyclerView, v, holder.getAdapterPosition()));
        }
    }

    /** A row: its layout inflated for the list it is shown in. */
    public abstract class ItemHolder extends RecyclerView.ViewHolder {

        public ItemHolder(int layoutId) {
            // Inflating against the parent with attachToRoot false gives the row the parent's
            // layout params without adding it; RecyclerView adds the row itself.
            super(LayoutInflater.from(context).inflate(layoutId, recyclerView, false));
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        public View getItemView() {
            return itemView;
        }

        public abstract void onBindView(int position);
    }

    public interface ItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }
}
