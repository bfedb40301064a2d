/*
 * Shows greeting texts in a RecyclerView and deletes or adds them through UserApi. A delete the
 * server accepts removes the item from the same list object the view was given and redraws it. An
 * add leaves the list alone and asks the listener from setActionListener to reload, so the new
 * text appears only after that reload. The server's msg is shown for every reply, success or not.
 */
package app.greeting.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.BaseView;
import com.qualerel.main.R;
import com.qualerel.main.activity.GreetingLanguageSettingsActivity;
import com.qualerel.main.bean.GreetingBean;

import org.aspectj.lang.JoinPoint;

import java.util.List;

import app.main.adapter.GreetingAdapter;
import app.main.http.UserApi;
import commondialog.InputConfirmListener;
import commondialog.MessageDialog;

/**
 * The text greetings with their review state: add one through an input dialog, delete one.
 */
public class GreetingView extends BaseView implements View.OnClickListener {

    /**
     * The adapter's data; it is the caller's own list object, so removals here are also seen by
     * the caller.
     */
    private List<GreetingBean> texts;
    private GreetingAdapter adapter;
    /**
     * Told to reload after a text is added; while it is null, nothing reloads.
     */
    private GreetingLanguageSettingsActivity.RefreshListener actionListener;

    public GreetingView(Context context, ViewGroup parentView, List<GreetingBean> texts) {
        super(context, parentView, texts);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void setArgs(Object... args) {
        // args[0] is the list passed to the constructor, in the order super received it.
        texts = (List<GreetingBean>) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_greeting_text;
    }

    @Override
    public void init() {
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new GreetingAdapter(mContext);
        // Each row's delete action removes the greeting on the server by its id; the position
        // argument is not used.
        adapter.setActionListener((bean, position) -> UserApi.DeleteGreeting(bean.getId(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Removed by object rather than by position, then the adapter is given the
                    // shortened list.
                    texts.remove(bean);
                    adapter.setData(texts);
                }
                // Shown for both outcomes, so a refused delete gives feedback too.
                ToastUtil.show(msg);
            }
        }));
        recyclerView.setAdapter(adapter);
        adapter.setData(texts);
        // Only the add button is routed to onClick.
        setOnClickListener(R.id.btn_add_text);
    }

    /**
     * init must have run first, since the adapter is created there; later deletes remove from this
     * new list.
     */
    public void setData(List<GreetingBean> texts) {
        this.texts = texts;
        adapter.setData(texts);
    }

    public void setActionListener(GreetingLanguageSettingsActivity.RefreshListener listener) {
        actionListener = listener;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Hands this view, the clicked View and a GreetingViewClickClosure constructor to
        // SingleClickAspect.click instead of acting here.
        SingleClickAspect.click(this, v, GreetingViewClickClosure::new);
    }

    /**
     * Static, with the view as its first argument; only btn_add_text does anything, and the join
     * point is not read.
     */
    static void handleClick(GreetingView view, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.btn_add_text) {
            view.askText();
        }
    }

    private void askText() {
        // The input starts empty, and this code adds no check of its own before sending the
        // confirmed text to UserApi.GreetingText.
        new MessageDialog(mContext).setTitle(mContext.getString(R.string.greeting_add_text))
                .setInput(mContext.getString(R.string.greeting_text_hint), "")
                .setListener((InputConfirmListener) (dialog, text) -> UserApi.GreetingText(text, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        // A reload needs both a success code and a listener; the msg toast below
                        // shows either way.
                        if (code == 0 && actionListener != null) {
                            actionListener.refreshData();
                        }
                        ToastUtil.show(msg);
                    }
                })).show();
    }
}
