/*
 * Plays one video from href over a cover image loaded from thumb, and forwards the close and more
 * buttons to an ImageDetailView.ActionListener. init wires the views, and loadData sets the full
 * URL and starts playback. The host must pass on onPause, onResume and onDestroy so that playback
 * follows the screen. Once the player is prepared, looping turns on and the cover is hidden.
 */
package app.greeting.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.qualerel.common.http.CommonHttpUtil;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.common.views.BaseView;
import com.qualerel.main.R;

/**
 * One video on the whole screen: its cover until it plays, looping, paused with the screen.
 */
public class VideoDetailView extends BaseView {

    private String href;
    private String thumb;
    private VideoView videoView;
    private ImageDetailView.ActionListener actionListener;

    public VideoDetailView(Context context, ViewGroup parentView, String href, String thumb) {
        super(context, parentView, href, thumb);
    }

    @Override
    protected void setArgs(Object... args) {
        href = (String) args[0];
        thumb = (String) args[1];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_detail;
    }

    @Override
    public void init() {
        videoView = findViewById(R.id.video_view);
        ImageView cover = findViewById(R.id.cover);
        ImgLoader.display(mContext, thumb, cover);
        // Runs when the media is ready; the cover stays visible until then, so the view is never
        // blank while the video loads.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            cover.setVisibility(View.GONE);
        });
        findViewById(R.id.btn_close).setOnClickListener(v -> actionListener.onCloseClick());
        findViewById(R.id.btn_more).setOnClickListener(v -> actionListener.onMoreClick());
    }

    @Override
    public void loadData() {
        // href is passed through CommonHttpUtil.getFullUrl before the VideoView gets it.
        videoView.setVideoPath(CommonHttpUtil.getFullUrl(href));
        videoView.start();
    }

    @Override
    public void onPause() {
        videoView.pause();
    }

    @Override
    public void onResume() {
        // start after pause continues from where playback stopped.
        videoView.start();
    }

    @Override
    public void onDestroy() {
        videoView.stopPlayback();
    }

    /**
     * Takes the base interface, so either ActionListener type fits.
     */
    public void setActionLister(ImageDetailView.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** The same two buttons as an image's. */
    public interface ActionListener extends ImageDetailView.ActionListener {
    }
}
