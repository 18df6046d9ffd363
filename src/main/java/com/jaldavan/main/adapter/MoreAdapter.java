/*
 * Shows grouped function entries as one flat list in which each group's title row is followed by
 * that group's function rows. buildFunList builds that flat list from grouped IconModels and marks
 * each entry as a title or a function. The adapter turns the mark into a view type, picks the
 * layout for it, and binds either the title text or the icon, title and click handler. Clicks go
 * to the OnFunClickListener given at construction.
 */
package com.jaldavan.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaldavan.activities.R;
import com.jaldavan.home.HomeDataHelper;
import com.jaldavan.main.model.FunModel;
import com.jaldavan.main.model.IconModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开更多栏目页适配器
 */
public class MoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_TITLE = 1;//标题
    public static final int TYPE_FUN = 2;//功能
    private Context context;
    private List<FunModel> funModels;
    private OnFunClickListener listener;

    public MoreAdapter(Context context, List<FunModel> funModels, OnFunClickListener listener) {
        this.context = context;
        this.funModels = funModels;
        this.listener = listener;
    }

    /**
     * Changes the FunModels it is given by setting their type to TYPE_FUN, and creates one new
     * title entry per group. For example, groups of 2 and 3 functions give 7 entries: title, fun,
     * fun, title, fun, fun, fun. An empty route list gives an empty result.
     */
    public static List<FunModel> buildFunList(List<IconModel> routes) {
        List<FunModel> newFunList = new ArrayList<>();
        for (IconModel iconModel : routes) {
            FunModel titleModel = new FunModel();
            titleModel.setTitle(iconModel.getGroupName());
            titleModel.setType(TYPE_TITLE);
            newFunList.add(titleModel);
            for (FunModel model : iconModel.getFunModels()) {
                model.setType(TYPE_FUN);
                newFunList.add(model);
            }
        }
        return newFunList;
    }

    @Override
    public int getItemCount() {
        return funModels != null ? funModels.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than TYPE_TITLE, including values that were never set, is shown as a
        // function row.
        return TYPE_TITLE == funModels.get(position).getType() ? TYPE_TITLE : TYPE_FUN;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MoreTitleHolder) {
            ((MoreTitleHolder) holder).title.setText(funModels.get(position).getTitle());
        } else if (holder instanceof MoreFunHolder) {
            // With no picture path, the local icon for the entry's key is shown. With a path,
            // Glide loads it and falls back to that same local icon if the load fails.
            if (TextUtils.isEmpty(funModels.get(position).getPicPath())) {
                ((MoreFunHolder) holder).icon.setImageResource(HomeDataHelper.getRouteIconRes(funModels.get(position).getKey()));
            } else {
                Glide.with(context).load(funModels.get(position).getPicPath()).error(HomeDataHelper.getRouteIconRes(funModels.get(position).getKey())).into(((MoreFunHolder) holder).icon);
            }

            ViewGroup.LayoutParams params = ((MoreFunHolder) holder).title.getLayoutParams();
            TextView textView = ((MoreFunHolder) holder).title;
            // Sets the title width to the measured width of a fixed six-character sample in the
            // title's own paint, so every function title gets the same width whatever the length
            // of its text.
            params.width = (int) textView.getPaint().measureText("待处理事项事");
            ((MoreFunHolder) holder).title.setLayoutParams(params);
            ((MoreFunHolder) holder).title.setText(funModels.get(position).getTitle());
            // Each bind replaces the row's listener with a new one that reports the entry at the
            // position this bind was for.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onFunClick(funModels.get(position));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutId(viewType);
        if (TYPE_TITLE == viewType) {
            return new MoreTitleHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        } else {
            return new MoreFunHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }
    }

    /**
     * Unknown view types fall back to the function layout, which matches onCreateViewHolder
     * building a MoreFunHolder for anything other than TYPE_TITLE.
     */
    private int getLayoutId(int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return R.layout.layout_more_title_bean;
            case TYPE_FUN:
                return R.layout.layout_more_fun_bean;
            default:
                return R.layout.layout_more_fun_bean;
        }
    }


    public interface OnFunClickListener {
        void onFunClick(FunModel clickModel);
    }

    public class MoreTitleHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public MoreTitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    public class MoreFunHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;

        public MoreFunHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.tv_content);
        }
    }
}
