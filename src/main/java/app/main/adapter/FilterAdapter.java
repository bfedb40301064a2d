/*
 * Shows a list of string options and tracks which rows are selected, storing each selected
 * position as String.valueOf(position). A tap on a row calls setSelectData, which updates the
 * selection, passes the list to the listener and redraws every row. Binding then marks each row
 * selected, and white, when its position is in that list. In multi-select mode entry "0" (position
 * 0) acts as an "all" choice that excludes the others, while radio mode keeps a single entry.
 */
package app.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.BaseListAdapter;

import com.qualerel.main.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseListAdapter<String> {
    /**
     * Compared with stored positions, so it matches the row at position 0.
     */
    public final String allValue = "0";
    private OnSelectListener selectListener;
    /**
     * The same list object is returned by getSelectData and passed to the listener, but it is
     * replaced rather than cleared on reset, so a reference taken earlier stops following later
     * changes.
     */
    private List<String> selectedData = new ArrayList<>();
    private boolean radio;

    public List<String> getSelectData() {
        return selectedData;
    }

    public boolean isRadio() {
        return radio;
    }

    public void setRadio(boolean radio) {
        this.radio = radio;
    }

    public void setSelectData(String data) {
        if (null == data) {
            return;
        }
        // Selecting "all", or any selection in radio mode, starts from an empty list; e.g.
        // selected ["2","3"], then "0" gives ["0"].
        if (null == selectedData || allValue.equals(data) || isRadio()) {
            selectedData = new ArrayList<>();
        }
        // In multi-select mode a tap on a chosen entry deselects it, while "all" or a radio choice
        // is always added back because the list was just emptied.
        if (selectedData.contains(data)) {
            selectedData.remove(data);
        } else {
            //将全部联动
            if (allValue.equals(data) || isRadio() || !selectedData.contains(allValue)) {
                selectedData.add(data);
            } else {
                // Picking a specific entry while "0" is chosen drops "0"; e.g. ["0"] then "2"
                // gives ["2"], and ["2"] then "3" gives ["2","3"].
                selectedData.remove(allValue);
                selectedData.add(data);
            }
        }
        if (selectListener != null) {
            selectListener.onSelected(selectedData);
        }
        notifyDataSetChanged();
    }

    public void setSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    public FilterAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterViewHolder();
    }

    public interface OnSelectListener<T> {
        void onSelected(List<String> data);
    }

    private final class FilterViewHolder extends ItemHolder {
        private TextView nameView;

        private FilterViewHolder() {
            super(R.layout.filer_item);
            nameView = findViewById(R.id.filter_name);
        }

        @Override
        public void onBindView(int position) {
            nameView.setText(getItem(position));
            nameView.setSelected(selectedData.contains(String.valueOf(position)));
            nameView.setTextColor(getColor(selectedData.contains(String.valueOf(position)) ? R.color.color_FFFFFF : R.color.color_323232));
            nameView.setOnClickListener(view -> {
                // In radio mode a tap on the already selected row is ignored, so the single choice
                // cannot be cleared by tapping it again.
                if (!radio || !selectedData.contains(String.valueOf(position))) {
                    setSelectData(String.valueOf(position));
                }
            });
        }
    }
}
