/*
 * Lists help sections fetched from the server in a vertical list, and closes on the back button.
 * The whole info array of the reply becomes the adapter data.
 */
package com.qualerel.main.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.main.R;
import com.qualerel.main.bean.HelpBean;

import org.aspectj.lang.JoinPoint;

import java.util.Arrays;

import app.main.adapter.HelpAdapter;
import app.main.http.UserApi;

/**
 * The help sections from the server; a topic opens its page.
 */
@Route(path = "/main/HelpActivity")
public class HelpActivity extends AbsActivity {

    private HelpAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.online_service_album));
        setTitleBar(findViewById(R.id.common_title));
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HelpAdapter(this);
        recyclerView.setAdapter(adapter);
        setOnClickListener(R.id.btn_back);
        UserApi.getHelpList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Arrays.toString joins the elements as "[a, b]", with ", " between them. So
                    // two JSON objects in info become one JSON array, and parseArray turns that
                    // into two HelpBean items. An empty info gives "[]" and an empty list.
                    adapter.setData(JSON.parseArray(Arrays.toString(info), HelpBean.class));
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        SingleClickAspect.click(this, v, HelpActivityClosure::new);
    }

    static void handleClick(HelpActivity activity, View v, JoinPoint joinPoint) {
        // btn_back is the only view registered for clicks here, and it finishes the screen.
        if (v.getId() == R.id.btn_back) {
            activity.finish();
        }
    }
}
