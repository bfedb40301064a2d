/*
 * Holds the row list for subclasses that create and bind their own view holders; the inflater and
 * the context are set once from the constructor's context. The list is never null: a null at
 * construction or in setData becomes a new empty list. A list passed in is kept as it is, not
 * copied, so addData and clearData change the caller's list too. isClickable keeps one time stamp
 * per adapter, shared by all of its rows.
 */
package base;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the adapters that inflate and bind their rows themselves: the list, an inflater, the
 * context, a click gate against rapid double taps and a listener for a chosen item.
 */
public abstract class BaseDataAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> list;
    protected OnItemClickListener<T> onItemClickListener;
    private long lastClickTime;

    public BaseDataAdapter(Context context) {
        this(context, null);
    }

    public BaseDataAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list == null ? new ArrayList<>() : list;
    }

    /** False for a tap less than half a second after the last one that passed. */
    protected boolean isClickable() {
        long now = SystemClock.uptimeMillis();
        // A lastClickTime of 0 lets the first tap through. Only taps that pass move the mark: a
        // pass at 1000 drops a tap at 1300, and a tap at 1600 passes.
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List<T> getData() {
        return list;
    }

    public void setData(List<T> data) {
        list = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        // New rows start at the old size: 10 rows plus 3 notify an insert of 3 at position 10.
        int start = list.size();
        list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T bean, int position);
    }
}
