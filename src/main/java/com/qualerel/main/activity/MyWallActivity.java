/*
 * Shows the signed-in user's wall as a three-column grid of image and video thumbnails, and leads
 * from it to adding or viewing entries. The list is fetched again in every onResume, so the grid
 * picks up changes made on the choose or detail screens once they close. The title's right button
 * starts the chooser in add mode, and tapping a cell opens the detail screen for that entry.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.main.R;
import com.qualerel.main.bean.WallBean;

import java.util.Arrays;

import app.main.http.UserApi;
import base.BaseListAdapter;

/**
 * My background wall; an item opens its detail, the title button adds an image.
 */
public class MyWallActivity extends AbsActivity {

    private WallAdapter adapter;

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyWallActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wall;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.background_wall));
        setTitleBar(findViewById(R.id.common_title));
        TextView addButton = findViewById(R.id.btn_right);
        addButton.setText(R.string.wall_add);
        addButton.setVisibility(View.VISIBLE);
        // Action 0 with an empty old id asks the chooser to add a new entry rather than replace
        // one.
        addButton.setOnClickListener(v -> MyWallChooseImageActivity.forward(this, 0, ""));
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new WallAdapter(this);
        adapter.setOnItemClickListener((parent, itemView, position) -> {
            WallBean bean = adapter.getItem(position);
            // The detail screen gets the tapped entry, the current number of entries and whether
            // that entry is a video.
            MyWallDetailActivity.forward(this, bean, adapter.getItemCount(), bean.isVideo());
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserApi.getWall(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code leaves the grid showing whatever it had before.
                if (code == 0) {
                    // Arrays.toString joins the JSON object strings into one array text, e.g.
                    // {"{..}", "{..}"} becomes "[{..}, {..}]", which fastjson then parses into
                    // WallBean items; an empty info gives "[]" and clears the grid.
                    adapter.setData(JSON.parseArray(Arrays.toString(info), WallBean.class));
                }
            }
        });
    }

    private static final class WallAdapter extends BaseListAdapter<WallBean> {

        WallAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public WallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WallHolder();
        }

        private final class WallHolder extends ItemHolder {
            /**
             * Field initializers run after super(R.layout.item_wall) returns, so these lookups
             * come after the item layout is set.
             */
            private final ImageView image = findViewById(R.id.img);
            private final ImageView play = findViewById(R.id.play);

            private WallHolder() {
                super(R.layout.item_wall);
            }

            @Override
            public void onBindView(int position) {
                ImgLoader.display(getContext(), getItem(position).getThumb(), image);
                // The play badge appears only on video entries and is removed from layout
                // otherwise.
                play.setVisibility(getItem(position).isVideo() ? ImageView.VISIBLE : ImageView.GONE);
            }
        }
    }
}
