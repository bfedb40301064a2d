/*
 * Shows a three-column grid that mixes greetings already stored on the server with locally picked
 * images waiting for upload, plus an add slot while there is room under maxCount. Picking images
 * fills uploadList. Tapping the add-text view passes through SingleClickAspect, uploads the
 * pending images, joins their keys and submits them with UserApi.GreetingImage, then clears the
 * pending list and asks the RefreshListener to reload. Deleting a pending item only drops it
 * locally, while deleting a stored one calls the server first. init() must run before
 * getImageList() or setData(), since both touch objects it creates.
 */
package app.greeting.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.qualerel.common.action.SingleClick;
import com.qualerel.common.action.SingleClickAspect;
import com.qualerel.common.activity.ImagePreviewActivity;
import com.qualerel.common.bean.QiNiuUploadBean;
import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.upload.UploadFileHelper;
import com.qualerel.common.utils.DialogUitl;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.utils.WordUtil;
import com.qualerel.main.R;
import com.qualerel.main.activity.GreetingLanguageSettingsActivity;
import com.qualerel.main.bean.GreetingBean;

import app.helper.PictureSelectHelper;
import app.main.adapter.GreetingImageAdapter;
import app.main.http.UserApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * 招呼图片设置 Holder
 */
public class GreetingImageSettingsViewHolder extends com.qualerel.common.views.BaseView implements View.OnClickListener {

    // onClick 织入 SingleClickAspect 所用的连接点与注解缓存
    private static JoinPoint.StaticPart clickStaticPart;
    /**
     * Filled by reflection on the first onClick and reused afterwards; null until then.
     */
    private static Annotation clickAnnotation;

    static {
        // Runs once when the class loads, so clickStaticPart is set before any onClick builds a
        // join point from it.
        initJoinPoints();
    }

    /**
     * Greetings already stored on the server, supplied through setArgs or later by setData;
     * successful server deletes remove entries from it directly.
     */
    private List<GreetingBean> greetingList;
    private RecyclerView recyclerView;

    private LinearLayout addTextGreetingView;
    /**
     * Images picked but not yet uploaded; each becomes a status-3 grid entry, and the whole list
     * is what uploadSelectedImages sends.
     */
    private List<QiNiuUploadBean> uploadList;
    private GreetingImageAdapter adapter;
    private Dialog loadingDialog;
    /**
     * Upper bound on grid entries; the add slot appears only while the combined list is shorter
     * than this.
     */
    private int maxCount;
    private GreetingLanguageSettingsActivity.RefreshListener actionListener;

    public GreetingImageSettingsViewHolder(Context context, ViewGroup parentView, List<GreetingBean> greetingList, int maxCount) {
        // The list and maxCount are handed on to the base view in this order; setArgs reads
        // them back by the same indexes.
        super(context, parentView, greetingList, maxCount);
    }

    /**
     * Describes onClick's execution as a static join point that every click reuses when
     * SingleClickAspect wraps it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("GreetingImagerSettingsViewHolder.java", GreetingImageSettingsViewHolder.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "app.greeting.ui.GreetingImageSettingsViewHolder", "android.view.View", "v", "", "void"), 185);
    }

    /**
     * On code 0 the pending uploads are cleared and the listener reloads the data; the server
     * message is toasted for every response that reaches onSuccess, and the loading dialog is
     * closed on error or finish.
     */
    private void submitGreetingImages(String imageUrl, String country, String language, String audioUrl) {
        UserApi.GreetingImage(imageUrl, new HttpCallback() {

            @Override
            public void onError() {
                super.onError();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (uploadList != null) {
                        uploadList.clear();
                    }
                    if (actionListener != null) {
                        actionListener.refreshData();
                    }
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Counts only stored greetings, not pending uploads: maxCount 9 with 4 stored greetings gives
     * 5, and a null or empty list gives the full 9.
     */
    private int getRemainingCount() {
        if (greetingList == null || greetingList.size() < 1) {
            return maxCount;
        }
        return maxCount - greetingList.size();
    }

    private void refreshAdapter() {
        adapter.setData(getImageList());
    }

    /**
     * On success the non-empty keys are joined with commas and the trailing comma is dropped: keys
     * a and b build "a,b," and submit "a,b". The built string is either empty or ends in a comma,
     * so the length check never cuts a real character. On failure the upload-failed toast is shown
     * and the loading dialog closed.
     */
    private void onUploadResult(List<QiNiuUploadBean> files, boolean arraySuccess) {
        if (arraySuccess) {
            if (files != null && files.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0, size = files.size(); i < size; i++) {
                    String qiniuKey = files.get(i).getQiNiuKey();
                    if (!TextUtils.isEmpty(qiniuKey)) {
                        sb.append(qiniuKey);
                        sb.append(",");
                    }
                }
                String result = sb.toString();
                submitGreetingImages(result.length() > 1 ? result.substring(0, result.length() - 1) : result, "", "", "");
            }
        } else {
            ToastUtil.show(WordUtil.getString(R.string.upload_fail));
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.holder_greeting_image_settings;
    }

    @Override
    protected void setArgs(Object... args) {
        greetingList = (List<GreetingBean>) args[0];
        maxCount = (int) args[1];
    }

    /**
     * Builds the grid list in a fixed order: stored greetings, then one status-3 entry per pending
     * upload, then an empty status -1 add slot if room remains. With maxCount 6, three stored and
     * two pending give 5 entries, so the slot makes 6; with four pending there is no slot. It also
     * shows the add-text view only while uploads are pending, so init() must already have found
     * that view.
     */
    public List<GreetingBean> getImageList() {
        List<GreetingBean> list = new ArrayList<>();
        if (greetingList != null && greetingList.size() > 0) {
            list.addAll(greetingList);
        }
        if (uploadList != null && uploadList.size() > 0) {
            for (QiNiuUploadBean uploadBean : uploadList) {
                list.add(new GreetingBean(uploadBean.getUploadPath(), 3, uploadBean));
            }
        }
        if (list.size() < maxCount) {
            list.add(new GreetingBean("", -1));
        }
        addTextGreetingView.setVisibility(uploadList != null && uploadList.size() > 0 ? View.VISIBLE : View.GONE);
        return list;
    }

    /**
     * Collects the content of every entry except the -1 add slot for the image preview; since the
     * slot is last, positions of real items match indexes in this list.
     */
    public List<String> getImageLists() {
        List<String> list = new ArrayList<>();
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            for (GreetingBean greetingBean : adapter.getData()) {
                if (greetingBean.getStatus() != -1) {
                    list.add(greetingBean.getContent());
                }
            }
        }
        return list;
    }

    /**
     * Gathers the LocalMedia of pending uploads so the picker can show them as already chosen.
     */
    public List<LocalMedia> getSelectImageList(){
        List<LocalMedia> list = new ArrayList<>();
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            for (GreetingBean greetingBean : adapter.getData()) {
                if (greetingBean.getStatus() == 3 || greetingBean.getQiNiuUploadBean() != null) {
                    list.add(greetingBean.getQiNiuUploadBean().getLocalMedia());
                }
            }
        }
        return list;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void init() {
        // Created before refreshAdapter at the end of init, which reads it through getImageList.
        uploadList = new ArrayList<>();

        recyclerView = findViewById(R.id.textRecyclerView);

        // Must be found before refreshAdapter runs, because getImageList toggles its visibility.
        addTextGreetingView = findViewById(R.id.add_text_greeting);
        addTextGreetingView.setOnClickListener(this);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(mContext, 0, 8f, 8f);
        itemOffsetDecoration.setOnlySetItemOffsetsButNoDraw(true);
        recyclerView.addItemDecoration(itemOffsetDecoration);
        adapter = new GreetingImageAdapter(mContext);
        if (loadingDialog == null) {
            loadingDialog = DialogUitl.loadingDialog(mContext, WordUtil.getString(R.string.video_pub_ing));
        }
        adapter.setActionListener(new GreetingImageAdapter.ActionListener() {
            @Override
            public void onAddItemClick(int position) {
                // The picker is limited to the remaining count and preselected with the pending
                // images.
                PictureSelectHelper.onPictureGreeting(mContext, getRemainingCount(), getSelectImageList(), (resultList, hasWatermark) -> {
                    // Without a watermark the picker result replaces the pending list, otherwise
                    // new picks are appended; each picked media gets a fresh upload bean carrying
                    // a greeting key.
                    if (!hasWatermark) {
                        uploadList = new ArrayList<>();
                    }
                    for (LocalMedia media : resultList) {
                        QiNiuUploadBean qiNiuUploadBean = new QiNiuUploadBean();
                        qiNiuUploadBean.setGreetingsQiNiuKey();
                        qiNiuUploadBean.setLocalMedia(media);
                        uploadList.add(qiNiuUploadBean);
                    }

                    addTextGreetingView.setVisibility(uploadList.size() > 0 ? View.VISIBLE : View.GONE);
                    adapter.setData(getImageList());
                });
            }

            @Override
            public void onItemClick(GreetingBean bean, int position) {
                ImagePreviewActivity.start(mContext, getImageLists(), position);
            }

            @Override
            public void onItemDelete(GreetingBean bean, int position) {
                // Pending items are only dropped locally; stored greetings go through
                // deleteGreeting, which removes them only after the server reports success.
                if (bean.getStatus() == 3) {
                    uploadList.remove(bean.getQiNiuUploadBean());
                    adapter.setData(getImageList());
                } else {
                    deleteGreeting(bean.getId(), bean, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Fills the grid once with the initial data, add slot included.
        refreshAdapter();
    }

    // onClick 的原始处理逻辑，由 ClickHandlerClosure 调用
    static final void handleAddTextGreetingClick(GreetingImageSettingsViewHolder holder, View v, JoinPoint joinPoint) {
        // Reached only when SingleClickAspect lets the click proceed through ClickHandlerClosure;
        // only the add-text view starts the upload.
        if (v.getId() == R.id.add_text_greeting) {
            holder.uploadSelectedImages();
        }
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // 经 SingleClickAspect 防重复点击后再执行点击处理
        try {
            // The join point carries this holder as both this and target, with the clicked view as
            // its argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            // The order holder, view, join point must match the indexes ClickHandlerClosure reads
            // from its state.
            Object[] state = {this, v, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ClickHandlerClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickAnnotation;
            // Reflection runs only on the first click; later clicks reuse the cached annotation.
            if (annotation == null) {
                annotation = GreetingImageSettingsViewHolder.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            // The aspect decides whether to proceed; proceeding runs the closure and so
            // handleAddTextGreetingClick.
            aspect.aroundJoinPoint(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves onClick unwrapped through rethrow.
            throw rethrow(throwable);
        }
    }

    /**
     * On code 0 the entry is removed from the list it came from and the grid redrawn; the server
     * message is toasted for every response reaching onSuccess.
     */
    private void deleteGreeting(String id, GreetingBean bean, int position) {
        UserApi.DeleteGreeting(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (bean.getStatus() == 3) {
                        uploadList.remove(bean.getQiNiuUploadBean());
                    } else {
                        greetingList.remove(bean);
                    }
                    adapter.setData(getImageList());
                }
                ToastUtil.show(msg);
            }
        });
    }

    private void uploadSelectedImages() {
        // Progress is shown before the upload; onUploadResult or the submit callback closes it.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        new UploadFileHelper().uploadImageArray(uploadList, (files, arraySuccess) -> onUploadResult(files, arraySuccess));
    }

    public void setActionListener(GreetingLanguageSettingsActivity.RefreshListener listener) {
        actionListener = listener;
    }

    /**
     * Replaces the stored greetings and cap, then redraws; the adapter must already exist, so call
     * this after init().
     */
    public void setData(List<GreetingBean> greetingList, int maxCount) {
        this.greetingList = greetingList;
        this.maxCount = maxCount;
        refreshAdapter();
    }

    // 不经包装地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as it is; the RuntimeException
        // return type lets callers write throw rethrow(...) where a statement must end the block.
        throw (T) thrown;
    }
}
