/*
 * Lets the user pick one photo from their own album and send it to the wall, either as a new entry
 * or in place of an existing one. The album is loaded once in initView into a three-column
 * PhotoWallAdapter grid. The confirm button reads the adapter's checked photo and posts it with
 * the action and old id taken from the launching intent. The screen closes only when the server
 * answers with code 0.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.main.R;
import com.qualerel.main.bean.PhotoBean;

import java.util.Arrays;

import app.main.adapter.PhotoWallAdapter;
import app.main.http.UserApi;

/**
 * Chooses one of my album photos for the wall: added (action 0) or in place of the
 * item oldId (action 1).
 */
public class MyWallChooseImageActivity extends AbsActivity {

    private PhotoWallAdapter adapter;

    /**
     * Both extras are read back in save; for adding, callers pass 0 and an empty old id.
     */
    public static void forward(Context context, int action, String oldId) {
        context.startActivity(new Intent(context, MyWallChooseImageActivity.class).putExtra("wallAction", action).putExtra("wallOldId", oldId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wall_choose;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.wall_choose_image));
        setTitleBar(findViewById(R.id.common_title));
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PhotoWallAdapter(this);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_confirm).setOnClickListener(v -> save());
        UserApi.getMyAlbum(1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                adapter.setData(JSON.parseArray(Arrays.toString(info), PhotoBean.class));
            }
        });
    }

    private void save() {
        PhotoBean photo = adapter.getCheckedPhoto();
        // With nothing checked, the choose prompt is toasted and no request is made.
        if (photo == null) {
            ToastUtil.show(R.string.wall_choose_image);
            return;
        }
        // The photo's thumb address is what is sent as the wall image; a missing action extra
        // reads as 0, the add case.
        UserApi.setWall(getIntent().getIntExtra("wallAction", 0), getIntent().getStringExtra("wallOldId"), photo.getThumb(), 0, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ToastUtil.show(msg);
                if (code == 0) {
                    finish();
                }
            }
        });
    }
}
