/*
 * Feeds an avatar carousel by reporting an endless item count and wrapping every position back
 * into the real data, so scrolling never reaches an end while there is at least one avatar.
 */
package commonadapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualerel.common.glide.ImgLoader;
import com.qualerel.main.R;

import base.BaseListAdapter;

/**
 * The login screens' avatar carousel: one round avatar a row, the list repeated without end so
 * the carousel can keep going round.
 */
public class AvatarAdapter extends BaseListAdapter<String> {

    public AvatarAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE makes the list practically endless. An empty list reports 0, so the
        // modulo in onBindView never divides by zero.
        return getData().isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public AvatarHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarHolder();
    }

    private final class AvatarHolder extends ItemHolder {
        private final RoundedImageView avatar;

        private AvatarHolder() {
            super(R.layout.item_login_avatar);
            avatar = findViewById(R.id.avatar);
        }

        @Override
        public void onBindView(int position) {
            // The position wraps with modulo: with 3 avatars, position 7 shows item 1.
            ImgLoader.displayAvatar(getContext(), getItem(position % getData().size()), avatar);
        }
    }
}
