/*
 * Click handler for the album's add-photo footer. A tap opens the photo publishing screen, using
 * the context held by the given album view.
 */
package app.greeting.ui;

import android.view.View;

import com.qualerel.common.action.SingleClick;
import com.qualerel.main.activity.MyPhotoPubActivity;

class AddPhotoClickListener implements View.OnClickListener {

    final MyAlbumView albumView;

    AddPhotoClickListener(MyAlbumView albumView) {
        this.albumView = albumView;
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        MyPhotoPubActivity.forward(albumView.mContext);
    }
}
