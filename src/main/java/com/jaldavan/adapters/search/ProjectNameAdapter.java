/*
 * Shows project-name models as a RecyclerView list of single text rows and reports each row click
 * with its position to an optional ViewItemClickListener. The holder looks up its one TextView
 * with findViewById in its constructor, and onBindViewHolder only sets that text and the click
 * handler.
 */
package com.jaldavan.adapters.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.ProjectNameModel;
import com.jaldavan.listeners.ViewItemClickListener;

import java.util.List;

/**
 * Function description： 项目名称单独
 */

public class ProjectNameAdapter extends RecyclerView.Adapter<ProjectNameAdapter.ProjectNameHolder> {
    /**
     * The caller's list is stored as is, so later changes are seen on the next bind or count.
     */
    private List<ProjectNameModel> models;
    public ProjectNameAdapter(List<ProjectNameModel> models) {
        this.models = models;
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public void onBindViewHolder(ProjectNameHolder holder, final int position) {
        ProjectNameModel model = models.get(position);
        String projectName = model.getProjectName();
        // Null or empty names become an empty string so a recycled row never keeps the previous
        // name.
        holder.tvProjectName.setText(TextUtils.isEmpty(projectName) ? "" : projectName);

        // The bound position is captured, and clicks do nothing while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClickListener(v, position);
            }
        });
    }

    @Override
    public ProjectNameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_project_name, parent, false);
        ProjectNameHolder approvePersonHolder = new ProjectNameHolder(view);
        return approvePersonHolder;
    }

    public static class ProjectNameHolder extends RecyclerView.ViewHolder {
        public TextView tvProjectName;

        public ProjectNameHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, so binding does no view searches; findViewById
            // returns null if the id is not in the row layout.
            tvProjectName = (TextView) itemView.findViewById(R.id.tv_search_project_name);
        }
    }

    private ViewItemClickListener itemClickListener;

    public void setItemClickListener(ViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
