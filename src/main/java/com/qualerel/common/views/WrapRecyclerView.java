/*
 * Wraps whatever adapter is set in an inner WrapAdapter that puts the header views first, then the
 * real rows, then the footer views. Positions are shifted by the header count in both directions:
 * the wrapper subtracts it before delegating to the real adapter, and an observer adds it when the
 * real adapter reports changes. Headers and footers get reserved view types near
 * Integer.MIN_VALUE, so they never reach the real adapter's onCreateViewHolder.
 */
package com.qualerel.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list with header views above and footer views below the adapter's rows.
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * List order is display order, with headers counted from the top.
     */
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private final WrapAdapter wrapAdapter = new WrapAdapter();

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The adapter must not be null, because the wrapper registers an observer on it right
        // away.
        wrapAdapter.setInner(adapter);
        super.setAdapter(wrapAdapter);
    }

    public View addHeaderView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        headers.add(view);
        // A full refresh, since every later position moves by one.
        wrapAdapter.notifyDataSetChanged();
        return view;
    }

    public View addFooterView(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        footers.add(view);
        wrapAdapter.notifyDataSetChanged();
        return view;
    }

    /** With a grid, lets the headers and footers take a whole row. */
    public void adjustSpanSize() {
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Call after the grid layout manager is set. With 3 spans, 1 header and 5
                    // rows, position 0 and position 6 (the footer) take 3 spans, and positions 1
                    // to 5 take 1 each, whatever span sizes the real adapter would want.
                    return wrapAdapter.isInner(position) ? 1 : grid.getSpanCount();
                }
            });
        }
    }

    private final class WrapAdapter extends Adapter<ViewHolder> {
        /**
         * Header types are HEADER plus the header's index, and footer types are FOOTER plus the
         * footer's index. More than 1000 headers would therefore run into the footer range, and
         * the real adapter's own types must stay outside both ranges.
         */
        private static final int HEADER = Integer.MIN_VALUE;
        private static final int FOOTER = Integer.MIN_VALUE + 1000;
        private Adapter inner;

        /**
         * Forwards the real adapter's change reports with positions moved down by the header
         * count: with 2 headers, inner item 0 is reported as position 2.
         */
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + headers.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }
        };

        void setInner(Adapter adapter) {
            // Unregistering first stops the old adapter's changes from reaching this wrapper.
            if (inner != null) {
                inner.unregisterAdapterDataObserver(observer);
            }
            inner = adapter;
            inner.registerAdapterDataObserver(observer);
        }

        boolean isInner(int position) {
            // True for the positions between the headers and the footers; it needs an inner
            // adapter to be set.
            return position >= headers.size() && position < headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headers.size()) {
                return HEADER + position;
            }
            if (!isInner(position)) {
                // For example, 2 headers and 3 rows put position 6 at footer index 1, which gives
                // type FOOTER + 1.
                return FOOTER + position - headers.size() - inner.getItemCount();
            }
            // The real adapter's view types pass through unchanged.
            return inner.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= HEADER && viewType < HEADER + headers.size()) {
                // Each header or footer has exactly one view, which is reused as it is; ViewHolder
                // is abstract, hence the empty subclass.
                return new ViewHolder(headers.get(viewType - HEADER)) { };
            }
            if (viewType >= FOOTER && viewType < FOOTER + footers.size()) {
                return new ViewHolder(footers.get(viewType - FOOTER)) { };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Headers and footers are never bound; callers fill them through the views returned by
            // addHeaderView and addFooterView.
            if (isInner(position)) {
                inner.onBindViewHolder(holder, position - headers.size(), payloads);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // An empty payload list asks the real adapter for a full bind.
            onBindViewHolder(holder, position, new ArrayList<>());
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Forwarded so the real adapter still gets this callback, which RecyclerView sends
            // only to the wrapper.
            inner.onAttachedToRecyclerView(recyclerView);
        }
    }
}
