/*
 * A node marker made of a top line, a status icon and a bottom line, inflated into this layout
 * when it is constructed. Callers set the visibility and the colour of each line separately, and
 * switch the icon between two states by its drawable level.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.jaldavan.activities.R;

public class NodeView extends LinearLayout {

    private View nodeTopLine;
    private View nodeBottomLine;
    private ImageView ivNoteStatus;

    public NodeView(Context context) {
        this(context, null);
    }

    public NodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root attaches the layout's views to the NodeView, so the
        // lookups below find them as its children.
        View view = View.inflate(context, R.layout.layout_node_view, this);
        nodeTopLine = view.findViewById(R.id.view_node_top_line);
        nodeBottomLine = view.findViewById(R.id.view_node_bottom_line);
        ivNoteStatus = view.findViewById(R.id.iv_note_status);
    }

    /**
     * 是否显示底部线条
     */
    public void setNodeBottomLine(int visibility) {
        // Takes View.VISIBLE, INVISIBLE or GONE.
        nodeBottomLine.setVisibility(visibility);
    }

    /**
     * 设置底部线条颜色
     */
    public void setNodeBottomLineColor(int color) {
        nodeBottomLine.setBackgroundColor(color);
    }

    /**
     * 设置节点是否达到状态
     */
    public void setNodeReachStatus(@IntRange(from = 0, to = 1) int status) {
        // Sets the level on the icon's current drawable, 0 or 1 as the annotation allows. The
        // ImageView must already have a drawable, and how each level looks depends on that
        // drawable.
        ivNoteStatus.getDrawable().setLevel(status);
    }

    /**
     * 设置顶部线条颜色
     */
    public void setNodeTopLineColor(int color) {
        nodeTopLine.setBackgroundColor(color);
    }

    /**
     * 顶部线条是否显示
     */
    public void setNodeTopLineVis(int visibility) {
        nodeTopLine.setVisibility(visibility);
    }
}
