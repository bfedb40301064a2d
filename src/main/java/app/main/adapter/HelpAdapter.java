/*
 * Renders HelpBean groups, each holding its own vertical RecyclerView of HelpsBean entries through
 * a nested HelpsAdapter. The nested list, its layout manager, spacing decoration and adapter are
 * created once per holder. Binding only replaces the nested adapter's data with the group's list,
 * so recycled holders reuse the inner RecyclerView as it is.
 */
package app.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.main.R;
import com.qualerel.main.bean.HelpBean;

import base.BaseListAdapter;

public class HelpAdapter extends BaseListAdapter<HelpBean> {

    public HelpAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public HelpAdapter.HelpHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HelpAdapter.HelpHolder();
    }

    private final class HelpHolder extends ItemHolder {

        private RecyclerView taskRecyclerView;
        private HelpsAdapter helpsAdapter;

        private HelpHolder() {
            super(R.layout.help_item);
            taskRecyclerView = findViewById(R.id.task_recycler);
            taskRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // ItemOffsetDecoration gets the values 0, 20 and 3, and the next call makes it apply
            // spacing only, without drawing anything.
            ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getContext(), 0, 20f, 3f);
            itemOffsetDecoration.setOnlySetItemOffsetsButNoDraw(true);
            taskRecyclerView.addItemDecoration(itemOffsetDecoration);
            helpsAdapter = new HelpsAdapter(getContext());
            taskRecyclerView.setAdapter(helpsAdapter);
        }

        @Override
        public void onBindView(int position) {
            // Replacing the data, not the adapter, keeps the inner view's layout and decoration
            // intact when the holder is recycled for another group.
            helpsAdapter.setData(getItem(position).getList());
        }
    }
}
