/*
 * Shows AuthenticityBean.ExampleBean entries as a square image paired with a caption, using the
 * authenticity_img_item layout. Both views are found once when the holder is built. The base
 * adapter then calls onBindView with each position, which loads the image and sets the text for
 * the item at that position.
 */
package app.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qualerel.common.custom.SquareImageView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;
import com.qualerel.main.bean.AuthenticityBean;

import base.BaseListAdapter;

public class AuthenticityImageAdapter extends BaseListAdapter<AuthenticityBean.ExampleBean> {

    public AuthenticityImageAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder();
    }

    private final class ImageHolder extends ItemHolder {

        private SquareImageView imageView;
        private TextView textView;
        private ImageHolder() {
            super(R.layout.authenticity_img_item);
            imageView = findViewById(R.id.img);
            textView=findViewById(R.id.text);
        }

        @Override
        public void onBindView(int position) {
            // The trailing 4 is the radius argument of displayRadius, and every example image gets
            // the same value.
            ImgLoader.displayRadius(getContext(), getItem(position).getImg(), imageView,4);
            textView.setText(getItem(position).getText());

        }
    }
}
