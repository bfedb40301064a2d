/*
 * Shows TaskCenterInfoBean sections, each with a tip line and a nested vertical list of tasks
 * backed by its own TaskAdapter. The nested RecyclerView and its adapter are built once per
 * holder. Each bind updates the tip, replaces the task data and passes the section's isauth value
 * to the nested adapter.
 */
package app.main.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.custom.ItemOffsetDecoration;
import com.qualerel.main.R;
import com.qualerel.main.bean.TaskCenterInfoBean;

import base.BaseListAdapter;

public class TaskCenterAdapter extends BaseListAdapter<TaskCenterInfoBean> {

    public TaskCenterAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TaskCenterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskCenterHolder();
    }

    private final class TaskCenterHolder extends ItemHolder {

        private TextView tipView;
        private RecyclerView taskRecyclerView;
        private TaskAdapter taskAdapter;

        private TaskCenterHolder() {
            super(R.layout.task_center_item);
            tipView = findViewById(R.id.tip);
            taskRecyclerView = findViewById(R.id.task_recycler);
            taskRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            // ItemOffsetDecoration gets the values 0, 20 and 24, and the next call makes it apply
            // spacing only, without drawing anything.
            ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getContext(), 0, 20f, 24f);
            itemOffsetDecoration.setOnlySetItemOffsetsButNoDraw(true);
            taskRecyclerView.addItemDecoration(itemOffsetDecoration);
            taskAdapter = new TaskAdapter(getContext());
            taskRecyclerView.setAdapter(taskAdapter);

        }

        @Override
        public void onBindView(int position) {
            tipView.setText(getItem(position).getTip());
            taskAdapter.setData(getItem(position).getList());
            // setAuth only stores a value that is read when a task is tapped, so calling it after
            // setData still affects routing.
            taskAdapter.setAuth(getItem(position).getIsauth());
        }
    }
}
