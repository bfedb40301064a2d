/*
 * Shows the real-person authentication guide and leads on to the identity form. initView sets up
 * two lists, example images in a two-column grid and notes in a single column, then asks the
 * server once for both. The first element of the reply carries the two lists together. The auth
 * button goes through the single-click wrapper, and handleClick then opens
 * IdentityAuthenticationActivity.
 */
package com.qualerel.main.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.main.R;
import com.qualerel.main.bean.AuthenticityBean;

import org.aspectj.lang.JoinPoint;

import app.main.adapter.AuthenticityImageAdapter;
import app.main.adapter.AuthenticityTextAdapter;
import app.main.http.UserApi;

/**
 * Real-person authentication: example photos and notes, then on to the identity form.
 */
@Route(path = "/main/AuthenticityActivity")
public class AuthenticityActivity extends AbsActivity {

    private AuthenticityImageAdapter imageAdapter;
    private AuthenticityTextAdapter textAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authenticity;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.real_person_authentication));
        setTitleBar(findViewById(R.id.common_title));
        RecyclerView images = findViewById(R.id.img_recycler);
        images.setLayoutManager(new GridLayoutManager(this, 2));
        imageAdapter = new AuthenticityImageAdapter(this);
        images.setAdapter(imageAdapter);
        RecyclerView texts = findViewById(R.id.text_recycler);
        texts.setLayoutManager(new LinearLayoutManager(this));
        textAdapter = new AuthenticityTextAdapter(this);
        texts.setAdapter(textAdapter);
        setOnClickListener(R.id.btn_auth);
        UserApi.getAuthenticity(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only the first element of info is read. A non-zero code or an empty reply leaves
                // both lists as they were, and no message is shown.
                if (code == 0 && info.length > 0) {
                    AuthenticityBean bean = JSON.parseObject(info[0], AuthenticityBean.class);
                    imageAdapter.setData(bean.getImg_list());
                    textAdapter.setData(bean.getText_list());
                }
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Clicks are routed through SingleClickAspect with a closure factory instead of being
        // handled here; handleClick holds the per-view branch for this screen.
        SingleClickAspect.click(this, v, AuthenticityActivityClosure::new);
    }

    /**
     * Only btn_auth is registered in initView, so any other id falls through and nothing is done.
     */
    static void handleClick(AuthenticityActivity activity, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.btn_auth) {
            IdentityAuthenticationActivity.forward(activity);
        }
    }
}
