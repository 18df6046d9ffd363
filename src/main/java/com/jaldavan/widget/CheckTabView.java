/*
 * A tab button made of an icon, a label and a red-dot marker, with one icon for the selected state
 * and one for the unselected state. The constructor reads the starting state, both icons and the
 * label from XML attributes. select swaps the icon and records the state. setDrawable replaces
 * both icons and then reapplies the current state.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaldavan.activities.R;

public class CheckTabView extends LinearLayout {

    private ImageView ivMainTabPic;


    private boolean isSelect;//记录选择状态

    private Drawable selectDrawable;
    private Drawable nomalDrawable;
    private View viewMainTabRedPoint;

    public CheckTabView(Context context) {
        this(context, null);
    }

    public CheckTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View inflate = inflate(context, R.layout.layout_main_check_tab, this);
        ivMainTabPic = inflate.findViewById(R.id.iv_main_tab_pic);
        TextView ivMainTabDes = inflate.findViewById(R.id.tv_main_tab_des);
        viewMainTabRedPoint = inflate.findViewById(R.id.view_main_tab_red_point);

        //设置自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckTabView);
        // Attributes are read by index. Index 0 is the initial selected flag, 1 and 3 are the
        // selected and normal icon resources, and 2 is the label text.
        isSelect = typedArray.getBoolean(0, false);
        int select = typedArray.getResourceId(1, 0);
        int nomal = typedArray.getResourceId(3, 0);
        // Both icon attributes need to be set in XML. A missing one yields resource id 0, which
        // getDrawable cannot resolve.
        selectDrawable = getResources().getDrawable(select);
        nomalDrawable = getResources().getDrawable(nomal);

        String string = typedArray.getString(2);
        ivMainTabDes.setText(string);

        if (isSelect) {
            ivMainTabPic.setImageDrawable(selectDrawable);
        } else {
            ivMainTabPic.setImageDrawable(nomalDrawable);
        }
        // Recycled only after the last read, since the array must not be used afterwards.
        typedArray.recycle();

    }


    public boolean isSelect() {
        return isSelect;
    }

    public void select(boolean isSelect) {
        if (isSelect) {
            ivMainTabPic.setImageDrawable(selectDrawable);
        } else {
            ivMainTabPic.setImageDrawable(nomalDrawable);
        }

        this.isSelect = isSelect;
    }

    public void setDrawable(Drawable nomalId, Drawable selectId) {
        this.nomalDrawable = nomalId;
        this.selectDrawable = selectId;

        // Reapplies the stored state so the new icon pair shows at once.
        select(isSelect());
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setVisibilityRedPoint(int visible) {
        viewMainTabRedPoint.setVisibility(visible);
    }
}
