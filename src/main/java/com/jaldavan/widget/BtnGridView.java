/*
 * A non-scrolling grid of icon-and-text buttons built from a list of Model entries, with thin
 * lines drawn between the cells. fillData wraps the list in an InnearAdapter. An item click maps
 * its position back to that adapter's Model and passes the Model to the registered
 * OnItemInnearClickListener. dispatchDraw runs after the children are drawn, so the separator
 * lines land on top of them.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaldavan.activities.R;

import java.io.Serializable;
import java.util.List;

public class BtnGridView extends NoScrollGridView {


    private OnItemInnearClickListener onItemInnearClickListener;
    private InnearAdapter innearAdapter;
    /**
     * Cell height in pixels given to each newly inflated cell. Recycled cells keep the height they
     * were created with, so set this before fillData.
     */
    private int horizontalHeight;


    public BtnGridView(Context context) {
        this(context, null);
    }


    public BtnGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);


        // The position indexes innearAdapter's list directly, which assumes the grid's adapter was
        // set through fillData.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Model model = innearAdapter.getModels().get(position);
                if (onItemInnearClickListener != null)
                    onItemInnearClickListener.onItemClick(model);
            }
        });
    }

    public void fillData(List<Model> models) {
        // Each call builds a new adapter, which replaces the previous one rather than updating it.
        innearAdapter = new InnearAdapter(getContext(), models);
        setAdapter(innearAdapter);
    }

    public void setOnItemInnearClickListener(OnItemInnearClickListener onItemInnearClickListener) {
        this.onItemInnearClickListener = onItemInnearClickListener;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        View child = getChildAt(0);
        if (child == null)
            return;
        // Every cell is assumed to be as wide as the first child. For example, a grid 900 wide
        // with children 300 wide gives 3 columns.
        int columnCount = getWidth() / child.getWidth();
        int childCount = getChildCount();
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.CE2E2E2));

        for (int i = 0; i < childCount; i++) {
            View itemView = getChildAt(i);

            // Cells in the last column get only a bottom line. Cells in an incomplete last row get
            // only a right line. All other cells get both. With 7 children and 3 columns, indices
            // 2 and 5 get a bottom line, index 6 (6 + 1 > 7 − 1) gets a right line only, and the
            // rest get both.
            if ((i + 1) % columnCount == 0) {
                canvas.drawLine(itemView.getLeft(), itemView.getBottom(), itemView.getRight(), itemView.getBottom(), paint);
            } else if ((i + 1) > childCount - (childCount % columnCount)) {
                canvas.drawLine(itemView.getRight(), itemView.getTop(), itemView.getRight(), itemView.getBottom(), paint);
            } else {
                canvas.drawLine(itemView.getRight(), itemView.getTop(), itemView.getRight(), itemView.getBottom(), paint);
                canvas.drawLine(itemView.getLeft(), itemView.getBottom(), itemView.getRight(), itemView.getBottom(), paint);
            }
        }

        // Draws the vertical lines for the empty slots of a short last row, one cell width apart,
        // starting at the last child's right edge. With 7 children and 3 columns, remainCount is 1
        // and two lines are drawn.
        int remainCount = childCount % columnCount;//最后一行view的数量
        if (remainCount != 0) {
            for (int i = 0; i < columnCount - remainCount; i++) {
                View itemView = getChildAt(childCount - 1);
                canvas.drawLine(itemView.getRight() + itemView.getWidth() * i, itemView.getTop(),
                        itemView.getRight() + itemView.getWidth() * i, itemView.getBottom(), paint);
            }
        }

    }





    public void setHorizontalHeight(int horizontalHeight) {
        this.horizontalHeight = horizontalHeight;
    }

    /**
     * getCount reports 0 for a null list. The list is held as given, so later changes to it show
     * after the adapter is notified.
     */
    public class InnearAdapter extends BaseAdapter {
        private Context context;
        private List<Model> models;

       public InnearAdapter(Context context, List<Model> models) {
            this.models = models;
            this.context = context;
        }

        @Override
        public int getCount() {
            return models == null ? 0 : models.size();
        }

        @Override
        public Model getItem(int position) {
            return models.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A cell is inflated only when no recycled view is offered. Its TextView is cached in
            // the tag so reused cells skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_icon_btn, null);
                // A GridView child needs AbsListView.LayoutParams. The width follows the column,
                // and the height comes from horizontalHeight.
                convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, horizontalHeight));
                holder.tvBtn = convertView.findViewById(R.id.tv_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.reset(getItem(position));
            return convertView;
        }

        public List<Model> getModels() {
            return models;
        }

        public void setModels(List<Model> models) {
            this.models = models;
        }

        public class ViewHolder {
            public TextView tvBtn;

            public void reset(Model model) {
                // Rebinds icon, padding and text every time, so a recycled cell shows nothing from
                // its previous item. The zeros mean no top, end or bottom drawable.
                tvBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(model.getDrawableLeft(), 0, 0, 0);
                tvBtn.setCompoundDrawablePadding(model.getDrawablePadding());
                tvBtn.setText(model.getText());
            }
        }
    }

    public interface OnItemInnearClickListener {
        void onItemClick(Model model);
    }

    /**
     * A Serializable button description. Its setters return this, so a Model can be built in one
     * chained expression.
     */
    public static class Model implements Serializable {
        public final static int ONE_KEY_TO_ALARM = 0;
        public final static int TRIP_SHARING = 1;
        public final static int CONTACT_DRIVER = 2;
        public final static int HAVE_A_COMPLAINT = 3;
        public final static int CANCEL_ORDER = 4;

        private int drawableLeft;
        private String text;
        private int drawablePadding;
        /**
         * Only stored and returned here. Neither the grid nor the adapter reads it or compares it
         * with the constants above.
         */
        private int currentStatus;

        public Model setDrawableLeft(int drawableLeft) {
            this.drawableLeft = drawableLeft;
            return this;
        }


        public Model setText(String text) {
            this.text = text;
            return this;
        }

        public Model setDrawablePadding(int drawablePadding) {
            this.drawablePadding = drawablePadding;
            return this;
        }

        public int getDrawableLeft() {
            return drawableLeft;
        }

        public String getText() {
            return text;
        }

        public int getDrawablePadding() {
            return drawablePadding;
        }

        public Model setCurrentStatus(int currentStatus) {
            this.currentStatus = currentStatus;
            return this;
        }

        public int getCurrentStatus() {
            return currentStatus;
        }
    }
}
