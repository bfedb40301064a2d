// Stand-in for the XMarqueeView library: the adapter that creates and binds the marquee's items.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class XMarqueeViewAdapter<T> {
    protected List<T> mDatas;
    private XMarqueeView view;

    public XMarqueeViewAdapter(List<T> data) {
        mDatas = data == null ? new ArrayList<>() : data;
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View view, int position);

    public int getItemCount() {
        return mDatas.size();
    }

    public void setData(List<T> data) {
        mDatas = data == null ? new ArrayList<>() : data;
        if (view != null) {
            view.refresh();
        }
    }

    void attach(XMarqueeView view) {
        this.view = view;
    }
}
