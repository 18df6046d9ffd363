/*
 * Renders a train seat-picking panel and keeps the selected count inside a passenger limit.
 * onBindData rebuilds the panel from TrainSeatModel: one seat row for groups 0 and 1, plus a
 * second row when there are four groups. Each group's seat icons are bound through its own
 * adapter, stored in adaptersByGroup under the group index that was first tagged onto its
 * container. A tap toggles a seat; if that exceeds getMaxSelectCount, the seat recorded from the
 * previous tap is deselected. That last tap is stored as tags on llSeatContainer. Every adapter is
 * then refreshed, and the "已选 n/max" text is rebuilt.
 */
package com.jaldavan.train.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.widget.adapter.AdapterBinder;
import app.widget.adapter.base.BaseItemAdapter;
import app.widget.adapter.holder.ViewHolder;
import app.widget.adapter.listener.OnItemClickListener;

import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.SpanUtils;
import com.jaldavan.activities.R;
import com.jaldavan.train.bean.TrainSeatModel;
import com.jaldavan.train.util.TrainSeatFilterUtils;

import java.util.List;
import java.util.Locale;

/**
 * 选座
 */
public class TrainSelectSeatsHolderFactory extends AutoTypeViewHolderFactory<TrainSeatModel, TrainSelectSeatsHolderFactory.SelectSeatsHolder> {


    public TrainSelectSeatsHolderFactory(TrainSeatModel data) {
        super(data);
    }

    @Override
    public SelectSeatsHolder createViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_train_order_seat, parent, false);
        return new SelectSeatsHolder(inflate);
    }

    public static class SelectSeatsHolder extends BaseAutoTypeViewHolder<TrainSeatModel, SelectSeatsHolder> {

        @Bind(R.id.ll_seat_container)
        LinearLayout llSeatContainer;
        @Bind(R.id.tv_select_seat_hint)
        TextView tvSelectSeatHint;
        @Bind(R.id.tv_select_seat_count)
        TextView tvSelectSeatCount;

        /**
         * Maps a group index (0 to 3) to that group's adapter, so a tap in any group can refresh
         * every group.
         */
        private SparseArray<BaseItemAdapter> adaptersByGroup = new SparseArray<>();

        public SelectSeatsHolder(View itemView) {
            super(itemView);
            // Fills the three @Bind fields; they are null until this call.
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void onBindData(SelectSeatsHolder holder, final TrainSeatModel data, int position) {

            // The panel is fully rebuilt on each bind, so old seat rows and adapters are dropped
            // first. The last-tap tags on llSeatContainer are kept.
            llSeatContainer.removeAllViews();
            adaptersByGroup.clear();

            List<List<TrainSeatModel.SeatModel>> seatModels = data.getSeatModels();

            int selectedCount = TrainSeatFilterUtils.countSelectedSeats(seatModels);
            //已选文字
            SpannableStringBuilder spannableStringBuilder = buildSelectedText(context, data.getMaxSelectCount(), selectedCount);
            tvSelectSeatCount.setText(spannableStringBuilder);
            // The hint line appears only once at least one seat is selected.
            tvSelectSeatHint.setVisibility(selectedCount == 0 ? View.GONE : View.VISIBLE);

            // The model must hold at least two groups. Groups 0 and 1 form the first row.
            List<TrainSeatModel.SeatModel> leftInside = seatModels.get(0);
            List<TrainSeatModel.SeatModel> leftOutside = seatModels.get(1);


            int availableWidth = getAvailableWidth();
            // Seat width comes from the first row's seat count and is reused for the second row.
            // Example: 3 + 2 seats and 800 px available give 160 px per seat.
            int seatWidth = availableWidth / (leftInside.size() + leftOutside.size());

            ViewGroup seat1 = (ViewGroup) View.inflate(context, R.layout.item_train_order_seat, null);
            llSeatContainer.addView(seat1);
            ViewGroup llAisle1 = seat1.findViewById(R.id.ll_seat_three);
            // The group index must be tagged before bindSeatGroup runs, because bindSeatGroup
            // reads it to key adaptersByGroup, and the click handler reads it to find the tapped
            // group.
            llAisle1.setTag(R.id.tag_group_index, 0);
            bindSeatGroup(leftInside, llAisle1, seatWidth);

            ViewGroup llNoAisle1 = seat1.findViewById(R.id.ll_seat_two);
            llNoAisle1.setTag(R.id.tag_group_index, 1);
            bindSeatGroup(leftOutside, llNoAisle1, seatWidth);


            // Only a model with exactly four groups gets a second row, placed 8 dp below the
            // first.
            if (seatModels.size() == 4) {
                List<TrainSeatModel.SeatModel> rightInside = seatModels.get(2);
                List<TrainSeatModel.SeatModel> rightOutside = seatModels.get(3);

                ViewGroup seat2 = (ViewGroup) View.inflate(context, R.layout.item_train_order_seat, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DisplayUtil.dpToPx(context, 8.0F);
                llSeatContainer.addView(seat2, layoutParams);
                ViewGroup llAisle2 = seat2.findViewById(R.id.ll_seat_three);
                llAisle2.setTag(R.id.tag_group_index, 2);
                bindSeatGroup(rightInside, llAisle2, seatWidth);

                ViewGroup llNoAisle2 = seat2.findViewById(R.id.ll_seat_two);
                llNoAisle2.setTag(R.id.tag_group_index, 3);
                bindSeatGroup(rightOutside, llNoAisle2, seatWidth);
            }

        }

        /**
         * Width left for seat icons: the screen width minus 8 dp margin and 25 dp padding on each
         * side, minus two "窗" labels and one "过道" label measured at 13 sp. Each label width is
         * rounded by adding 0.5 before truncating.
         */
        private int getAvailableWidth() {
            TextPaint textPaint = new TextPaint();
            float textSize = DisplayUtil.spToPx(context, 13.0F);
            textPaint.setTextSize(textSize);
            int windowWidth = (int) (textPaint.measureText("窗") + 0.5f);
            int toDao = (int) (textPaint.measureText("过道") + 0.5f);
            int marginHorizontal = DisplayUtil.dpToPx(context, 8.0F);
            int paddingHorizontal = DisplayUtil.dpToPx(context, 25.0F);
            int screenWidth = DisplayUtil.getScreenWidth(context);
            return screenWidth - 2 * marginHorizontal - 2 * paddingHorizontal - 2 * windowWidth - toDao;
        }

        /**
         * Binds one group's seats into the given container at a fixed item width. The container
         * must already carry its group index tag, which is read at the end of this method.
         */
        private void bindSeatGroup(final List<TrainSeatModel.SeatModel> seats, ViewGroup group, final int itemWidth) {
            final BaseItemAdapter<TrainSeatModel.SeatModel> adapter = new BaseItemAdapter<TrainSeatModel.SeatModel>(context, seats, R.layout.item_train_order_seat_img) {

                @Override
                public View getView(ViewGroup parent, int position, TrainSeatModel.SeatModel data) {
                    View view = super.getView(parent, position, data);
                    // Forces every seat view to the same computed width, so the seats of a group
                    // line up.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(layoutParams);
                    return view;
                }


                @Override
                public void onBindViewHolder(ViewGroup parent, ViewHolder viewHolder, final TrainSeatModel.SeatModel data, int position) {
                    // The icon shows the seat's selected or unselected resource, so refreshing the
                    // adapter is enough to show a toggle.
                    viewHolder.setImageResource2(R.id.iv_seat, data.isSelect() ? data.getSelectResId() : data.getUnSelectResId());
                }
            };
            new AdapterBinder.Builder()
                    .setParent(group)
                    .setItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(ViewGroup parent, View view, int position) {
                            TrainSeatModel data = getData();
                            int maxSelectCount = data.getMaxSelectCount();
                            // A limit of 0 means no passenger has been chosen: the user is shown a
                            // toast and nothing is toggled.
                            if (maxSelectCount == 0) {
                                HttpErrorHandler.showToast(view.getContext(), "请先选择乘客");
                                return;
                            }

                            // The tapped group is found from the container's tag, not from this
                            // adapter, so one handler shape serves all groups.
                            int groupIndex = (int) parent.getTag(R.id.tag_group_index);
                            List<List<TrainSeatModel.SeatModel>> seatModels = data.getSeatModels();
                            TrainSeatModel.SeatModel seatModel = seatModels.get(groupIndex).get(position);
                            seatModel.setSelect(!seatModel.isSelect());

                            // Counted after the toggle. Example: with a limit of 2 and two seats
                            // already selected, tapping a third seat gives 3, which exceeds the
                            // limit.
                            int selectedCount = TrainSeatFilterUtils.countSelectedSeats(seatModels);

                            //如果选中数量大于最大选择数
                            if (selectedCount > maxSelectCount) {

                                //最后一个选中的位置
                                Object lastGroupTag = llSeatContainer.getTag(R.id.tag_group_index);
                                //子条目中的位置
                                Object lastChildTag = llSeatContainer.getTag(R.id.tag_children_index);
                                if (lastGroupTag == null || lastChildTag == null) {
                                    // No previous tap is recorded, so the tapped seat is left unselected.
                                    seatModel.setSelect(false);
                                } else {
                                    // Deselects the seat recorded from the previous tap, so the
                                    // newest tap wins while the count stays at the limit.
                                    int groupIndex1 = (int) lastGroupTag;
                                    int childIndex = (int) lastChildTag;
                                    //取消被选中的位置
                                    seatModels.get(groupIndex1).get(childIndex).setSelect(false);
                                }
                            }

                            //刷新各组座位
                            for (int i = 0; i < adaptersByGroup.size(); i++) {
                                // Loops by index 0..size-1, which works because the keys are
                                // exactly 0 to size-1, as set in onBindData.
                                adaptersByGroup.get(i).notifyDatasetChanged();
                            }

                            // This tap is recorded as the next seat to drop if the limit is
                            // exceeded again; it is recorded even when the tap deselected a seat.
                            llSeatContainer.setTag(R.id.tag_group_index, groupIndex);
                            llSeatContainer.setTag(R.id.tag_children_index, position);

                            // Recounted because the overflow branch may have cleared a seat after
                            // the first count.
                            int selectedCount2 = TrainSeatFilterUtils.countSelectedSeats(seatModels);
                            tvSelectSeatHint.setVisibility(selectedCount2 == 0 ? View.GONE : View.VISIBLE);
                            SpannableStringBuilder spannableStringBuilder = buildSelectedText(view.getContext(), maxSelectCount, selectedCount2);
                            tvSelectSeatCount.setText(spannableStringBuilder);

                        }
                    })
                    .setAdapter(adapter)
                    .build()
                    .refresh();

            // The group index tag is stored as an Integer, so an untagged container would fail the
            // unboxing here.
            int groupIndex = (int) group.getTag(R.id.tag_group_index);
            adaptersByGroup.put(groupIndex, adapter);

        }

        /**
         * Builds a colored "已选" label, the selected count, and "/max". Example: max 3 and selected
         * 1 gives "已选1/3(需全选)"; with 0 selected, the "(需全选)" suffix is left off.
         */
        private SpannableStringBuilder buildSelectedText(Context context, int maxSelectCount, int selectedCount) {
            SpanUtils spanUtils = new SpanUtils()
                    .append("已选").setForegroundColor(ContextCompat.getColor(context, R.color.C666666))
                    .append(String.valueOf(selectedCount)).setForegroundColor(ContextCompat.getColor(context, R.color.C2A86E8))
                    .append(String.format(Locale.CANADA, "/%d", maxSelectCount));
            // The suffix appears only once something is selected, in step with the hint visibility
            // set by callers.
            if (selectedCount > 0) {
                spanUtils.append("(需全选)").setForegroundColor(ContextCompat.getColor(context, R.color.C666666));
            }
            return spanUtils.create();
        }

    }
}
