/*
 * Renders a booking approval flow as a vertical RecyclerView list made of an applicant row, passed
 * approvers, group approval steps, single approvers, an admin row and a CC row. typeMap gives each
 * list position its view type. singleDataMap, needAllPassMap and onlyOnePassMap turn a list
 * position into an index within the model's list for that kind of step. onCreateViewHolder
 * inflates a layout per type, and onBindViewHolder sends each holder to a bind method chosen by
 * its class. Group and CC rows fill a member grid through the nested ApproverAdapter or CcAdapter.
 * They collapse to five members behind a toggle whose state lives on the model, and
 * notifyDataSetChanged rebinds every row to apply it.
 */
package com.jaldavan.bookingapproval.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.activities.R;
import com.jaldavan.bookingapproval.bean.BookingApprovalFlowModel;
import com.jaldavan.widget.AvatarView;
import com.jaldavan.widget.NoScrollGridView;

import java.util.List;
import java.util.Map;

/**
 * Row order, row kinds and per-kind indexes all come from the maps given to the constructor; the
 * model only supplies the data behind them.
 */
public class BookingApprovalFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, onCreateViewHolder logs all four maps each time a holder is created, which
     * requires every map to be non-null.
     */
    private boolean showLog = true;
    /**
     * Holds the data for every row; the click listeners in the group and CC binders change expand
     * flags on it and its sub-models.
     */
    private BookingApprovalFlowModel model;
    /**
     * Handed to the nested grid adapters so they can inflate member cells.
     */
    private Context context;


    // map view rank to single data
    private Map<Integer,Integer> singleDataMap;
    /**
     * Maps a list position to an index in getBookingApprovalNeedAllPassModels(); read only for
     * rows of TYPE_NEED_ALL_PASS.
     */
    private Map<Integer,Integer> needAllPassMap;
    /**
     * Maps a list position to an index in getBookingApprovalOnlyOnePassModels(); read only for
     * rows of TYPE_ONLY_ONE_PASS.
     */
    private Map<Integer,Integer> onlyOnePassMap;
    /**
     * Maps each list position to one of the TYPE_ constants; its size is the item count.
     */
    private Map<Integer,Integer> typeMap;

    // 申请人
    public static final int TYPE_APPLICANT = 0;
    // 已经通过的
    public static final int TYPE_HAVE_PASSED = 1;
    // 需要全部通过的
    public static final int TYPE_NEED_ALL_PASS = 2;
    // 只需要某一个人通过即可的
    public static final int TYPE_ONLY_ONE_PASS = 3;
    // 一个人审批的
    public static final int TYPE_SINGLE_APPROVER = 4;
    // 抄送的
    public static final int TYPE_CC = 5;
    // 管理员审批
    public static final int TYPE_ADMIN = 6;

    /**
     * Keeps the given model and map references as passed, without copying them, so the binders see
     * later changes to them once the list is refreshed.
     */
    public BookingApprovalFlowAdapter(BookingApprovalFlowModel model , Context context ,
                                      Map<Integer,Integer> typeMap ,
                                      Map<Integer,Integer> singleDataMap ,
                                      Map<Integer,Integer> needAllPassMap ,
                                      Map<Integer,Integer> onlyOnePassMap){

        this.model = model;
        this.context = context;
        this.typeMap = typeMap;
        this.singleDataMap = singleDataMap;
        this.needAllPassMap = needAllPassMap;
        this.onlyOnePassMap = onlyOnePassMap;
    }

    @Override
    public int getItemCount() {
        // A null typeMap gives an empty list; otherwise positions 0 to size-1 are shown, so each
        // of those positions must be a key in typeMap.
        return typeMap != null ? typeMap.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The Integer from typeMap is unboxed, so a position with no entry cannot be given a type;
        // values are expected to be the TYPE_ constants.
        return typeMap.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder's class rather than on the view type; each holder class is
        // created for exactly one type in onCreateViewHolder, so the two stay in step.
        if (holder instanceof ApplicantViewHolder) {
            bindApplicant((ApplicantViewHolder) holder,position);
        } else if (holder instanceof ApprovalHavePassesViewHolder) {
            bindHavePasses((ApprovalHavePassesViewHolder) holder,position);
        } else if (holder instanceof ApprovalNeedAllPassViewHolder) {
            bindNeedAllPass((ApprovalNeedAllPassViewHolder) holder,position);
        } else if (holder instanceof ApprovalOnlyOnePassViewHolder) {
            bindOnlyOnePass((ApprovalOnlyOnePassViewHolder) holder,position);
        } else if (holder instanceof ApprovalSingleApprovorViewHolder) {
            bindSingleApprover((ApprovalSingleApprovorViewHolder) holder,position);
        }  else if (holder instanceof ApprovalAdminViewHolder) {
            bindAdmin((ApprovalAdminViewHolder) holder,position);
        } else if (holder instanceof ApprovalCCViewHolder) {
            bindCc((ApprovalCCViewHolder) holder,position);
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Calls toString on each map, so with logging on, all four maps must be non-null before
        // the first holder is created.
        if (showLog) {
            Log.d("DEVLOG","typeMap:    " + typeMap.toString());
            Log.d("DEVLOG","singleDataMap:   " + singleDataMap.toString());
            Log.d("DEVLOG","needAllPassMap:   " + needAllPassMap.toString());
            Log.d("DEVLOG","onlyOnePassMap:   " + onlyOnePassMap.toString());
        }
        // A view type outside the seven constants matches no case and leaves the holder null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_APPLICANT:
                // Inflating with the parent but attachToRoot false applies the parent's layout
                // params while leaving the attaching to RecyclerView.
                viewHolder = new ApplicantViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_applicant_layout,viewGroup,false));
                break;
            case TYPE_HAVE_PASSED:
                viewHolder = new ApprovalHavePassesViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_approval_passed,viewGroup,false));
                break;
            case TYPE_NEED_ALL_PASS:
                viewHolder = new ApprovalNeedAllPassViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_approval_need_all_pass,viewGroup,false));
                break;
            case TYPE_ONLY_ONE_PASS:
                viewHolder = new ApprovalOnlyOnePassViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_approval_only_one_pass,viewGroup,false));
                break;
            case TYPE_SINGLE_APPROVER:
                viewHolder = new ApprovalSingleApprovorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_single_approvor,viewGroup,false));
                break;
            case TYPE_ADMIN:
                viewHolder = new ApprovalAdminViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_approval_admin,viewGroup,false));
               break;
            case TYPE_CC:
                viewHolder = new ApprovalCCViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_approval_cc,viewGroup,false));
                break;
            default:
                break;
        }
        return viewHolder;
    }





    /**
     * 申请人的viewholder
     */
    public class ApplicantViewHolder extends RecyclerView.ViewHolder{

        /**
         * The status label is only shown or hidden by bindApplicant; lineBottom and icon are
         * coloured by the applicant's line control value.
         */
        TextView name,time,status;
        View lineBottom;
        AvatarView portrait;
        ImageView icon;

        public ApplicantViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.applicant_name);
            time = itemView.findViewById(R.id.tx_time);
            status = itemView.findViewById(R.id.status);
            portrait = itemView.findViewById(R.id.applicant_icon);
            lineBottom = itemView.findViewById(R.id.line_bottom);
            icon = itemView.findViewById(R.id.img1);
        }
    }

    /**
     * 已经通过人员的viewholder
     */
    public class ApprovalHavePassesViewHolder extends RecyclerView.ViewHolder{
        AvatarView portrait;
        TextView name,time,status,advise;
        /**
         * lineMiddle and lineBottom are the connectors below the node; bindHavePasses hides both
         * on the last step.
         */
        View lineTop,lineMiddle,lineBottom;
        ImageView icon;

        public ApprovalHavePassesViewHolder(@NonNull View view) {
            super(view);
            portrait = view.findViewById(R.id.applicant_icon);
            name = view.findViewById(R.id.applicant_name);
            time = view.findViewById(R.id.tx_time);
            status = view.findViewById(R.id.status);
            advise = view.findViewById(R.id.tx_approval_advise);
            lineTop = view.findViewById(R.id.line_top);
            lineMiddle = view.findViewById(R.id.line_middle);
            lineBottom = view.findViewById(R.id.line_bottom);
            icon = view.findViewById(R.id.img1);

        }
    }


    /**
     * 需要全部通过的人员的viewholder
     */
    public class ApprovalNeedAllPassViewHolder extends RecyclerView.ViewHolder{
        TextView title, expandText;
        NoScrollGridView membersGrid;
        /**
         * showMore is the click target that toggles the grid; expandText and arrow show whether it
         * is expanded.
         */
        View lineUp,lineBottom,showMore;
        ImageView arrow;

        /**
         * Looks up the same ids as ApprovalOnlyOnePassViewHolder; only the inflated layout
         * differs.
         */
        public ApprovalNeedAllPassViewHolder(View view){
            super(view);
            title = view.findViewById(R.id.tx_title);
            expandText = view.findViewById(R.id.all_expand);
            membersGrid = view.findViewById(R.id.content);
            lineUp = view.findViewById(R.id.line_up);
            lineBottom = view.findViewById(R.id.line_bottom);
            arrow = view.findViewById(R.id.arrow);
            showMore = view.findViewById(R.id.show_more);
        }


    }

    /**
     * 只需某一个人通过即可的viewholder
     */
    public class ApprovalOnlyOnePassViewHolder extends RecyclerView.ViewHolder{
        TextView title,expandText;
        NoScrollGridView membersGrid;
        View lineUp,lineBottom,showMore;
        ImageView arrow;

        public ApprovalOnlyOnePassViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tx_title);
            expandText = view.findViewById(R.id.all_expand);
            membersGrid = view.findViewById(R.id.content);
            lineUp = view.findViewById(R.id.line_up);
            lineBottom = view.findViewById(R.id.line_bottom);
            arrow = view.findViewById(R.id.arrow);
            showMore = view.findViewById(R.id.show_more);
        }
    }

    /**
     * 一个人审批的viewholder
     */
    public class ApprovalSingleApprovorViewHolder extends RecyclerView.ViewHolder{
        /**
         * A single approver row shows only a name, an avatar and the connector below it.
         */
        TextView name;
        AvatarView portrait;
        View lineBottom;

        public ApprovalSingleApprovorViewHolder(@NonNull View view) {
            super(view);
            name = view.findViewById(R.id.name);
            portrait = view.findViewById(R.id.portrait);
            lineBottom = view.findViewById(R.id.line_bottom);
        }
    }

    /**
     * 管理员审批的viewholder
     */
    public class ApprovalAdminViewHolder extends RecyclerView.ViewHolder{
        TextView time,name,status,advice;
        AvatarView portrait;
        /**
         * lineUp is the connector above the admin node; bindAdmin colours it by status.
         */
        View lineUp;
        ImageView icon;

        public ApprovalAdminViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.time);
            name = view.findViewById(R.id.name);
            status = view.findViewById(R.id.status);
            portrait = view.findViewById(R.id.portrait);
            lineUp = view.findViewById(R.id.line_up);
            icon = view.findViewById(R.id.img1);
            advice = view.findViewById(R.id.advice);
        }
    }

    /**
     * 抄送的viewholder
     */
    public class ApprovalCCViewHolder extends RecyclerView.ViewHolder{
        /**
         * CC rows have no connector lines, only the title, the member grid and the expand control.
         */
        TextView title,expandText;
        NoScrollGridView membersGrid;
        ImageView arrow;
        View showMore;


        public ApprovalCCViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tx_title);
            expandText = itemView.findViewById(R.id.all_expand);
            membersGrid = itemView.findViewById(R.id.content);
            arrow = itemView.findViewById(R.id.arrow);
            showMore = itemView.findViewById(R.id.show_more);
        }
    }

    /**
     * Returns the live model instance, including any expand flags the user has toggled.
     */
    public BookingApprovalFlowModel getModel(){
        return model;
    }

    /**
     * bind填充每个holder的数据
     */


    private void bindApplicant(ApplicantViewHolder viewHolder , int position){
        // Reads the single applicant model; the position does not select data here because there
        // is only one applicant.
        BookingApprovalFlowModel.BookingApprovalapplicantModel modelApplicant = model.getApprovalapplicantModel();
        // A null or empty head URL makes the avatar draw the name as text instead of loading an
        // image.
        if (TextUtils.isEmpty(modelApplicant.getHeadUrl())) {
            viewHolder.portrait.setTextShow(modelApplicant.getName());
        } else {
            viewHolder.portrait.setImageShow(modelApplicant.getHeadUrl(),modelApplicant.getName());
        }
        ViewGroup.LayoutParams params = viewHolder.name.getLayoutParams();
        TextPaint paint = viewHolder.name.getPaint();
        // Fixes the name width to an ellipsis plus four copies of one character, so names line up
        // across rows. For example, if "..." measures 12px and the character 14px, the width is 12
        // + 4 × 14 = 68px (the cast drops any fraction).
        int width = (int) (paint.measureText("...") + paint.measureText("\u738b") * 4);
        params.width = width;
        viewHolder.name.setLayoutParams(params);
        viewHolder.name.setText(modelApplicant.getName());
        viewHolder.time.setText(modelApplicant.getTime());
        if (modelApplicant.isShowStatus()) {
            viewHolder.status.setVisibility(View.VISIBLE);

        } else {
            viewHolder.status.setVisibility(View.GONE);
        }
        // Control value 1 gives a light grey line (#eeeeee) and the pending circle; 0 gives a blue
        // line (#2a86e8) and the pass circle. Any other value leaves whatever a recycled holder
        // last showed.
        if (modelApplicant.getLineBottomControl() == 1) {
            viewHolder.lineBottom.setBackgroundColor(Color.parseColor("#eeeeee"));
            viewHolder.icon.setImageResource(R.drawable.prepare_pass_circle);
        } else if (modelApplicant.getLineBottomControl() == 0){
            viewHolder.lineBottom.setBackgroundColor(Color.parseColor("#2a86e8"));
            viewHolder.icon.setImageResource(R.drawable.pass_circle);
        }
    }

    private void bindHavePasses(ApprovalHavePassesViewHolder viewHolder , int position) {
        // Passed approvers are indexed from position minus one, which requires the applicant at
        // position 0 with passed rows right after it: position 1 reads index 0, position 2 reads
        // index 1.
        position--;
        BookingApprovalFlowModel.BookingApprovalHavaPassedModel model= this.model.getBookingApprovalHavaPassedModels().get(position);
        if (TextUtils.isEmpty(model.getHeadUrl())) {
            viewHolder.portrait.setTextShow(model.getName());
        } else {
            viewHolder.portrait.setImageShow(model.getHeadUrl(), model.getName());
        }
        ViewGroup.LayoutParams params = viewHolder.name.getLayoutParams();
        TextPaint paint = viewHolder.name.getPaint();
        int width = (int) (paint.measureText("...") + paint.measureText("\u738b") * 4);
        params.width = width;
        viewHolder.name.setLayoutParams(params);
        // Agents get a fixed suffix appended to their name; others get an empty string.
        String islegit = model.isAgent() ? "(\u4ee3)" : "";
        viewHolder.name.setText(model.getName()+islegit);
        viewHolder.time.setText(model.getTime());
        // The reason line is shown only when there is a non-empty reason, and is hidden otherwise
        // so a recycled row cannot keep an old reason.
        if (!TextUtils.isEmpty(model.getApprovalReason())) {
            viewHolder.advise.setText(model.getApprovalReason());
            viewHolder.advise.setVisibility(View.VISIBLE);
        } else {
            viewHolder.advise.setVisibility(View.GONE);
        }
        // Status code chooses a label and colour: 2 is green (#08ae00), 3 and -1 are red, and 1
        // and 4 are grey (#666666). Any other code keeps the recycled holder's previous text.
        switch (model.getApprovalStaus()) {
            case 1:
                viewHolder.status.setText("\u5f85\u5ba1\u6279");
                viewHolder.status.setTextColor(Color.parseColor("#666666"));
                break;
            case 2:
                viewHolder.status.setText("\u5df2\u901a\u8fc7");
                viewHolder.status.setTextColor(Color.parseColor("#08ae00"));
                break;
            case 3:
                viewHolder.status.setText("\u5df2\u9a73\u56de");
                viewHolder.status.setTextColor(Color.parseColor("#ff0000"));
                break;
            case 4:
                viewHolder.status.setText("\u5df2\u64a4\u56de");
                viewHolder.status.setTextColor(Color.parseColor("#666666"));
                break;
            case -1:
                viewHolder.status.setText("\u5ba1\u6279\u8d85\u65f6");
                viewHolder.status.setTextColor(Color.parseColor("#ff0000"));
                break;
                default:
                    break;
        }
        // The final step of the flow draws no connectors below its node.
        if (model.isEnd()) {
            viewHolder.lineMiddle.setVisibility(View.GONE);
            viewHolder.lineBottom.setVisibility(View.GONE);
        } else {
            // Each connector segment is coloured on its own, with 0 giving blue and 1 giving light
            // grey, so the middle and bottom can differ.
            if (model.getLineMiddleControl() == 0) {
                viewHolder.lineMiddle.setBackgroundColor(Color.parseColor("#2a86e8"));
            } else if (model.getLineMiddleControl() == 1) {
                viewHolder.lineMiddle.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            if (model.getLineBottomControl() == 0) {
                viewHolder.lineBottom.setBackgroundColor(Color.parseColor("#2a86e8"));
            } else if (model.getLineBottomControl() == 1) {
                viewHolder.lineBottom.setBackgroundColor(Color.parseColor("#eeeeee"));
            }
            // Visibility is restored because a recycled holder may have had both lines hidden by
            // an end row.
            viewHolder.lineMiddle.setVisibility(View.VISIBLE);
            viewHolder.lineBottom.setVisibility(View.VISIBLE);
        }

        // The node icon also follows status: 2 gives the pass circle, and -1, 3 and 4 give the
        // reject icon. Code 1 and unknown codes leave the icon unchanged.
        switch (model.getApprovalStaus()) {
            case -1:
                viewHolder.icon.setImageResource(R.drawable.approval_reject);
                break;
            case 2:
                viewHolder.icon.setImageResource(R.drawable.pass_circle);
                break;
            case 3:
            case 4:
                viewHolder.icon.setImageResource(R.drawable.approval_reject);
                break;
        }

    }

    /**
     * Translates the list position through needAllPassMap to find the group model, then casts the
     * list element to the group type.
     */
    private void bindNeedAllPass(final ApprovalNeedAllPassViewHolder viewHolder , int position){
        int rank = needAllPassMap.get(position);
        final BookingApprovalFlowModel.BookingApprovalNeedAllPassModel needAllPassModel = (BookingApprovalFlowModel.BookingApprovalNeedAllPassModel) model.getBookingApprovalNeedAllPassModels().get(rank);
        // The expanded state shows every member with the arrow at 360°. The collapsed state shows
        // at most five, with the arrow at 180°.
        if (needAllPassModel.isApprovalApproverNeedAllPassAllSHow()) {
            viewHolder.expandText.setText("\u6536\u8d77");
            viewHolder.arrow.animate().rotation(360f);
            viewHolder.membersGrid.setAdapter(new ApproverAdapter(needAllPassModel.getMembers(),context));
        } else {
            viewHolder.expandText.setText("\u5168\u90e8");
            viewHolder.arrow.animate().rotation(180f);
            if (needAllPassModel.getMembers().size() > 5) {
                // subList(0,5) shows members 0 to 4, so a group of 8 shows 5 while collapsed and
                // all 8 once expanded.
                viewHolder.membersGrid.setAdapter(new ApproverAdapter(needAllPassModel.getMembers().subList(0,5),context));
            } else {
                viewHolder.membersGrid.setAdapter(new ApproverAdapter(needAllPassModel.getMembers(),context));
            }
        }
        // The last step hides the connector below its grid.
        if (needAllPassModel.isEnd()) {
            viewHolder.lineBottom.setVisibility(View.GONE);

        } else {
            viewHolder.lineBottom.setVisibility(View.VISIBLE);
        }
        // The toggle appears only for more than five members, since five or fewer already fit
        // collapsed. The listener flips the flag on the model, updates the text and arrow at once,
        // then calls notifyDataSetChanged so the grid is rebuilt from the flag. Keeping the flag
        // on the model lets the state survive holder recycling.
        if (needAllPassModel.getMembers().size()> 5) {
            viewHolder.expandText.setVisibility(View.VISIBLE);
            viewHolder.arrow.setVisibility(View.VISIBLE);
            viewHolder.showMore.setVisibility(View.VISIBLE);
            // A new listener replaces the old one on each bind, so it always refers to the model
            // of the row currently shown in this holder.
            viewHolder.showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (needAllPassModel.isApprovalApproverNeedAllPassAllSHow()) {
                        needAllPassModel.setApprovalApproverNeedAllPassAllSHow(false);
                        viewHolder.expandText.setText("\u5168\u90e8");
                        viewHolder.arrow.animate().rotation(180f);
                        notifyDataSetChanged();
                    } else {
                        needAllPassModel.setApprovalApproverNeedAllPassAllSHow(true);
                        viewHolder.expandText.setText("\u6536\u8d77");
                        viewHolder.arrow.animate().rotation(360f);
                        notifyDataSetChanged();
                    }

                }
            });
        } else {
            viewHolder.expandText.setVisibility(View.GONE);
            viewHolder.arrow.setVisibility(View.GONE);
            viewHolder.showMore.setVisibility(View.GONE);
        }
    }

    /**
     * Works like bindNeedAllPass but reads the one-pass list through onlyOnePassMap and uses that
     * model's own expand flag.
     */
    private void bindOnlyOnePass(final ApprovalOnlyOnePassViewHolder viewHolder,int position ) {
        final int rank = onlyOnePassMap.get(position);
        final BookingApprovalFlowModel.BookingApprovalOnlyOnePassModel onlyOnePassModel = model.getBookingApprovalOnlyOnePassModels().get(rank);
        // Collapsed rows show the first five members; expanded rows show all of them.
        if (onlyOnePassModel.isApprovalApproverOnlyNeedOnePassAllShow()) {
            viewHolder.expandText.setText("\u6536\u8d77");
            viewHolder.arrow.animate().rotation(360f);
            viewHolder.membersGrid.setAdapter(new ApproverAdapter(onlyOnePassModel.getMembers(),context));
        } else {
            viewHolder.expandText.setText("\u5168\u90e8");
            viewHolder.arrow.animate().rotation(180f);
            if (onlyOnePassModel.getMembers().size() > 5) {
                viewHolder.membersGrid.setAdapter(new ApproverAdapter(onlyOnePassModel.getMembers().subList(0,5),context));
            } else {
                viewHolder.membersGrid.setAdapter(new ApproverAdapter(onlyOnePassModel.getMembers(),context));
            }
        }
        if (onlyOnePassModel.isEnd()) {
            viewHolder.lineBottom.setVisibility(View.GONE);

        } else {
            viewHolder.lineBottom.setVisibility(View.VISIBLE);
        }
        // More than five members shows the toggle; clicking flips the model flag and rebinds the
        // whole list.
        if (onlyOnePassModel.getMembers().size() > 5) {
            viewHolder.showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onlyOnePassModel.isApprovalApproverOnlyNeedOnePassAllShow()) {
                        onlyOnePassModel.setApprovalApproverOnlyNeedOnePassAllShow(false);
                        viewHolder.expandText.setText("\u5168\u90e8");
                        viewHolder.arrow.animate().rotation(180f);
                        notifyDataSetChanged();
                    } else {
                        onlyOnePassModel.setApprovalApproverOnlyNeedOnePassAllShow(true);
                        viewHolder.expandText.setText("\u6536\u8d77");
                        viewHolder.arrow.animate().rotation(360f);
                        notifyDataSetChanged();
                    }
                }
            });
            viewHolder.showMore.setVisibility(View.VISIBLE);
            viewHolder.expandText.setVisibility(View.VISIBLE);
            viewHolder.arrow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.showMore.setVisibility(View.GONE);
            viewHolder.expandText.setVisibility(View.GONE);
            viewHolder.arrow.setVisibility(View.GONE);
        }
    }

    /**
     * Translates the position through singleDataMap to reach the single approver model, casting
     * the list element to the single approver type.
     */
    private void bindSingleApprover(ApprovalSingleApprovorViewHolder viewHolder,int position) {
        int rank = singleDataMap.get(position);
        BookingApprovalFlowModel.BookingApprovalSingleApprovorModel model =(BookingApprovalFlowModel.BookingApprovalSingleApprovorModel) this.model.getSingleApprovorModel().get(rank);
        ViewGroup.LayoutParams params = viewHolder.name.getLayoutParams();
        TextPaint paint = viewHolder.name.getPaint();
        // Same fixed name width as the other rows: an ellipsis plus four character widths.
        int width = (int) (paint.measureText("...") + paint.measureText("\u738b") * 4);
        params.width = width;
        viewHolder.name.setLayoutParams(params);
        viewHolder.name.setText(model.getName());
        if (TextUtils.isEmpty(model.getHeadUrl())) {
            viewHolder.portrait.setTextShow(model.getName());
        } else {
            viewHolder.portrait.setImageShow(model.getHeadUrl(), model.getName());
        }
        // Looks the same model up again via singleDataMap; an end-point approver gets no connector
        // below.
        if (((BookingApprovalFlowModel.BookingApprovalSingleApprovorModel) this.model.getSingleApprovorModel().get(singleDataMap.get(position))).isEndPoint()) {
            viewHolder.lineBottom.setVisibility(View.GONE);
        } else {
            viewHolder.lineBottom.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds the single admin model; the position is not used to pick data.
     */
    private void bindAdmin(ApprovalAdminViewHolder viewHolder,int position) {
        BookingApprovalFlowModel.BookingApprovalApproverModel  modelAdmin= this.model.getAdminModel();
        ViewGroup.LayoutParams params = viewHolder.name.getLayoutParams();
        TextPaint paint = viewHolder.name.getPaint();
        int width = (int) (paint.measureText("...") + paint.measureText("\u738b") * 4);
        params.width = width;
        viewHolder.name.setLayoutParams(params);
        viewHolder.name.setText(modelAdmin.getName());
        if (TextUtils.isEmpty(modelAdmin.getHeadUrl())) {
            viewHolder.portrait.setTextShow(modelAdmin.getName());
        } else {
            viewHolder.portrait.setImageShow(modelAdmin.getHeadUrl(), modelAdmin.getName());
        }
        viewHolder.time.setText(modelAdmin.getTime());
        // The reason text is shown only when non-empty and hidden otherwise, which resets recycled
        // rows.
        if (!TextUtils.isEmpty(modelAdmin.getApprovalReason())) {
            viewHolder.advice.setText(modelAdmin.getApprovalReason());
            viewHolder.advice.setVisibility(View.VISIBLE);
        } else {
            viewHolder.advice.setVisibility(View.GONE);
        }

        // Status sets the label, its visibility and colour, the upper connector and the icon
        // together. Code 1 keeps the label INVISIBLE so it still takes space, uses a grey line
        // (#b8b8b8) and shows the pending circle. Codes 2, 3, 4 and -1 show the label with a blue
        // line: 2 is green with the pass circle, -1 and 3 are red with the reject icon, and 4 is
        // grey with the reject icon.
        switch (modelAdmin.getStatus()) {
            case -1:
                viewHolder.status.setText("\u5ba1\u6279\u8d85\u65f6");
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setTextColor(Color.parseColor("#ff0000"));
                viewHolder.lineUp.setBackgroundColor(Color.parseColor("#2a86e8"));
                viewHolder.icon.setImageResource(R.drawable.approval_reject);
                break;
            case 1:
                viewHolder.status.setText("\u5f85\u5ba1\u6279");
                viewHolder.status.setVisibility(View.INVISIBLE);
                viewHolder.status.setTextColor(Color.parseColor("#666666"));
                viewHolder.lineUp.setBackgroundColor(Color.parseColor("#b8b8b8"));
                viewHolder.icon.setImageResource(R.drawable.prepare_pass_circle);
                break;
            case 2:
                viewHolder.status.setText("\u5df2\u901a\u8fc7");
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setTextColor(Color.parseColor("#08ae00"));
                viewHolder.lineUp.setBackgroundColor(Color.parseColor("#2a86e8"));
                viewHolder.icon.setImageResource(R.drawable.pass_circle);
                break;
            case 3:
                viewHolder.status.setText("\u5df2\u9a73\u56de");
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setTextColor(Color.parseColor("#ff0000"));
                viewHolder.lineUp.setBackgroundColor(Color.parseColor("#2a86e8"));
                viewHolder.icon.setImageResource(R.drawable.approval_reject);
                break;
            case 4:
                viewHolder.status.setText("\u5df2\u64a4\u56de");
                viewHolder.status.setVisibility(View.VISIBLE);
                viewHolder.status.setTextColor(Color.parseColor("#666666"));
                viewHolder.lineUp.setBackgroundColor(Color.parseColor("#2a86e8"));
                viewHolder.icon.setImageResource(R.drawable.approval_reject);
                break;
            default:
                break;


        }
    }

    /**
     * Uses the model-wide CC list and its single expand flag, so there is at most one CC state for
     * the whole flow.
     */
    private void bindCc(final ApprovalCCViewHolder viewHolder ,int position) {
        if (model.isBookingApprovalCcModelsAllShow()) {
            viewHolder.expandText.setText("\u6536\u8d77");
            viewHolder.arrow.animate().rotation(360f);
            // Expanded shows every CC entry; collapsed shows at most the first five.
            viewHolder.membersGrid.setAdapter(new CcAdapter(model.getBookingApprovalCcModels(),context));
        } else {
            viewHolder.expandText.setText("\u5168\u90e8");
            viewHolder.arrow.animate().rotation(180f);
            if (model.getBookingApprovalCcModels().size() > 5) {
                viewHolder.membersGrid.setAdapter(new CcAdapter(model.getBookingApprovalCcModels().subList(0,5),context));
            } else {
                viewHolder.membersGrid.setAdapter(new CcAdapter(model.getBookingApprovalCcModels(),context));
            }
        }


        // Fewer than 6 entries means five or fewer. This matches the > 5 collapse threshold, so
        // the toggle is shown exactly when collapsing hides someone.
        if (model.getBookingApprovalCcModels().size() < 6) {
            viewHolder.expandText.setVisibility(View.GONE);
            viewHolder.arrow.setVisibility(View.GONE);
            viewHolder.showMore.setVisibility(View.GONE);
        } else {
            viewHolder.expandText.setVisibility(View.VISIBLE);
            viewHolder.arrow.setVisibility(View.VISIBLE);
            viewHolder.showMore.setVisibility(View.VISIBLE);
            // Flips the model's CC flag and rebinds the list so the grid is rebuilt with the full
            // or truncated list.
            viewHolder.showMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(model.isBookingApprovalCcModelsAllShow()) {
                        viewHolder.expandText.setText("\u5168\u90e8");
                        viewHolder.arrow.animate().rotation(180f);
                        model.setBookingApprovalCcModelsAllShow(false);
                        notifyDataSetChanged();
                    } else {
                        viewHolder.expandText.setText("\u6536\u8d77");
                        viewHolder.arrow.animate().rotation(360f);
                        model.setBookingApprovalCcModelsAllShow(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        // The title is set on every bind, whether the row is collapsed or expanded.
        viewHolder.title.setText(model.getCcTitle());
    }

    /**
     * approver adapter related to  "需要全部通过的人员" &  "只需某一个人通过即可"
     */
    public static class ApproverAdapter extends BaseAdapter{
        /**
         * The members to draw; this may be a five-element subList view of the model's list.
         */
        List<BookingApprovalFlowModel.BookingApprovalApproverModel> items;
        Context context;

        public ApproverAdapter(List<BookingApprovalFlowModel.BookingApprovalApproverModel> items ,Context context ) {
            this.items = items;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The grid shows one cell per list entry.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; only position identifies a cell.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the cell's holder stored in its tag, so findViewById runs only when a cell is
            // first inflated.
            ApproverItemHolder holder = null;
            if (convertView == null) {
                holder = new ApproverItemHolder();
                // Inflating with a null parent means the root's layout_ attributes from the XML
                // are not applied.
                convertView = LayoutInflater.from(context).inflate(R.layout.approver,null);
                holder.portraitView = convertView.findViewById(R.id.portrait);
                holder.nameView = convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ApproverItemHolder) convertView.getTag();
            }
            BookingApprovalFlowModel.BookingApprovalApproverModel model = items.get(position);
            // Agents get the same fixed suffix appended to their name as in the passed-approver
            // rows.
            String islegit = model.isAgent() ? "(\u4ee3)" : "";
            holder.nameView.setText(model.getName()+islegit);
            // Fixes the name width to an ellipsis plus four character widths so grid cells line
            // up.
            ViewGroup.LayoutParams params = holder.nameView.getLayoutParams();
            TextPaint paint = holder.nameView.getPaint();
            int width = (int) (paint.measureText("...") + paint.measureText("\u738b") * 4);
            params.width = width;
            holder.nameView.setLayoutParams(params);
            // With no head URL, the avatar shows the name as text.
            if (TextUtils.isEmpty(model.getHeadUrl()  )) {
                holder.portraitView.setTextShow(model.getName());
            } else {
                holder.portraitView.setImageShow(model.getHeadUrl(), model.getName());
            }
            return convertView;
        }
        /**
         * Caches the two views of a grid cell; it is stored as the cell's tag.
         */
        private class ApproverItemHolder {
            TextView nameView;
            AvatarView portraitView;


        }
    }


    /**
     * Grid adapter for CC entries; it mirrors ApproverAdapter and uses the same cell layout, but
     * adds no agent suffix.
     */
    public static class CcAdapter extends BaseAdapter{
        List<BookingApprovalFlowModel.BookingApprovalCcModel > items;
        Context context;

        public CcAdapter(List<BookingApprovalFlowModel.BookingApprovalCcModel> items ,Context context ) {
            this.items = items;
            this.context = context;
            // Logs the list on every construction, which happens on every bindCc.
            Log.d("DEV",items.toString()+"----------");
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same tag-based reuse as ApproverAdapter: a cell is inflated and its views are looked
            // up only when no view is recycled.
            CcItemHolder holder = null;
            if (convertView == null) {
                holder = new CcItemHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.approver,null);
                holder.portraitView = convertView.findViewById(R.id.portrait);
                holder.nameView = convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (CcItemHolder) convertView.getTag();
            }
            ViewGroup.LayoutParams params = holder.nameView.getLayoutParams();
            TextPaint paint = holder.nameView.getPaint();
            int width = (int) (paint.measureText("...") + paint.measureText("\u738b") * 4);
            params.width = width;
            holder.nameView.setLayoutParams(params);
            // The name is set after the width is fixed, so it fits the same fixed width as the
            // other cells.
            holder.nameView.setText(items.get(position).getName());

            if (TextUtils.isEmpty(items.get(position).getHeadUrl())) {
                holder.portraitView.setTextShow(items.get(position).getName());
            } else {
                holder.portraitView.setImageShow(items.get(position).getHeadUrl(), items.get(position).getName());
            }
            return convertView;
        }
        /**
         * Caches the name and avatar views of one CC cell.
         */
        private class CcItemHolder {
            TextView nameView;
            AvatarView portraitView;


        }


    }


}
