/*
 * Shows a row of person avatars plus an optional add cell, backed by a PersonModal list that the
 * adapter shares with its caller. The mode passed at construction decides how many cells
 * getItemCount returns, whether a tap removes a person or opens BusinessChoosePeopleActivity, and
 * which request code the chooser result comes back under. Taps that change the list edit persons
 * in place and then call notifyPersonsChanged, which reports the new size to the item-click
 * listener before redrawing. When approverLocked is true, removing a person or using the add cell
 * shows an error dialog instead.
 */
package com.jaldavan.adapters.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessChoosePeopleActivity;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.utils.ImageUtils;
import com.jaldavan.widget.CircleBgTextView;
import com.jaldavan.widget.CircleImageView;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessWithPersonAdapter extends RecyclerView.Adapter<BusinessWithPersonAdapter.ViewHolder> {

    /**
     * DEFAULT caps the row at five cells and MULTI and APPROVER at six. VIEW shows only the
     * people, and SINGLE always shows exactly one cell.
     */
    public static final int MODE_DEFAULT = 17;
    // 查看
    public static final int MODE_VIEW = 18;
    public static final int MODE_SINGLE = 19;
    public static final int MODE_MULTI = 20;
    public static final int MODE_APPROVER = 21;

    /**
     * The host activity gets the chooser result under one of these codes: 291 from DEFAULT, 292
     * from SINGLE and MULTI, and 293 from APPROVER.
     */
    public static final int REQUEST_CHOOSE_PEOPLE = 291;

    public static final int REQUEST_CHOOSE_PEOPLE_SINGLE = 292;
    public static final int REQUEST_CHOOSE_PEOPLE_APPROVER = 293;

    /**
     * The list is stored by reference, so removals made here also change the caller's list.
     * addPerson in SINGLE mode puts in a new list instead, and after that getPersons returns the
     * new one.
     */
    private List<PersonModal> persons;

    private Activity activity;

    private int mode;

    private boolean approverLocked;//审批人锁定

    /**
     * notifyPersonsChanged calls this with a null parent and view, the current number of persons
     * as the position and 0 as the id. It works as a size-change callback, not a real click.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Tells the listener first, then redraws every cell. Redrawing runs getItemCount again, so the
     * add cell appears or disappears as the size changes.
     */
    public void notifyPersonsChanged() {
        if (this.itemClickListener != null)
            this.itemClickListener.onItemClick(null, null, persons.size(), 0);
        notifyDataSetChanged();
    }

    public BusinessWithPersonAdapter(List<PersonModal> persons, Activity activity) {
        this(persons, activity, MODE_DEFAULT);
    }

    public BusinessWithPersonAdapter(List<PersonModal> persons, Activity activity, int mode) {
        this.persons = persons;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View convertView = LinearLayout.inflate(activity, R.layout.item_business_with_person, null);
        return new ViewHolder(convertView);
    }

    @Override
    public int getItemCount() {
        // c is the largest number of cells. DEFAULT with 3 persons gives 4 cells (3 plus the add
        // cell), and with 5 persons it gives 5 and no add cell. VIEW returns the list size, so it
        // never has an add cell. SINGLE returns 1, which is the add cell while the list is empty.
        int c = mode == MODE_DEFAULT ? 5 : 6;
        return mode == MODE_VIEW ? persons.size() : mode == MODE_SINGLE ? 1 : persons.size() < c ? persons.size() + 1 : c;
    }

    /**
     * Only SINGLE and MULTI change the list; other modes ignore the call. Nothing is redrawn here,
     * so a notify call must follow for the change to show.
     */
    public void addPerson(PersonModal person) {
        if (mode == MODE_SINGLE) {
            persons = new ArrayList<>();
            persons.add(person);
        } else if (mode == MODE_MULTI) {
            persons.add(person);
        }
    }



    public List<PersonModal> getPersons() {
        return persons;
    }

    public void setPersons(List<PersonModal> persons) {
        this.persons = persons;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Positions below the list size are person cells, and the one position past the end is the
        // add cell.
        if (position < persons.size()) {
            holder.txAddPerson.setVisibility(View.GONE);
            holder.txWithPerson.setVisibility(View.GONE);
            holder.imgWithPerson.setVisibility(View.GONE);

            String personName = persons.get(position).getUserName();
            holder.txPersonName.setText(personName);
            // The color is set on every bind because a recycled holder may still have the gray of
            // the add cell.
            holder.txPersonName.setTextColor(activity.getResources().getColor(com.squareup.timessquare.R.color.tx_black));

            if (!StringUtils.isEmpty(persons.get(position).getHeadImg())) {
                ImageUtils.loadImage(activity, persons.get(position).getHeadImg(), holder.imgWithPerson);
                holder.imgWithPerson.setVisibility(View.VISIBLE);
                holder.txWithPerson.setVisibility(View.GONE);
            } else {
                holder.imgWithPerson.setVisibility(View.GONE);
                holder.txWithPerson.setVisibility(View.VISIBLE);
                // With no head image, the circle shows the last character of the name, so "Ada"
                // shows "a".
                String txWithPersonStr = personName.substring(personName.length() - 1, personName.length());
                holder.txWithPerson.setText(txWithPersonStr);
            }

            // position is captured when the cell is bound. Removal uses it directly, then redraws
            // all cells so later cells are bound again with their new positions.
            holder.imgWithPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // VIEW is read-only. SINGLE reopens the chooser to replace the person, and
                    // other modes remove the tapped person unless the approver is locked.
                    if (mode == MODE_VIEW) {
                        return;
                    }
                    if (mode == MODE_SINGLE) {
                        Intent intent = new Intent();
                        intent.setClass(activity,
                                BusinessChoosePeopleActivity.class);
                        intent.putExtra("from", MODE_VIEW);
                        intent.putExtra("choosetype", 0);
                        intent.putExtra("choose", "");
                        activity.startActivityForResult(intent, REQUEST_CHOOSE_PEOPLE_SINGLE);
                    } else {
                        if(approverLocked){
                            DialogUtils.showErrorMessage(v.getContext(), "根据公司要求，不能更改审批人");
                            return;
                        }
                        persons.remove(position);
                        notifyPersonsChanged();
                    }
                }
            });

            holder.txWithPerson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mode == MODE_VIEW) {
                        return;
                    }
                    if (mode == MODE_SINGLE) {
                        Intent intent = new Intent();
                        intent.setClass(activity, BusinessChoosePeopleActivity.class);
                        intent.putExtra("from", MODE_VIEW);
                        intent.putExtra("choosetype", 0);
                        intent.putExtra("choose", "");
                        activity.startActivityForResult(intent, REQUEST_CHOOSE_PEOPLE_SINGLE);
                    } else {
                        // Both avatar taps check the approver lock before removing.
                        if(approverLocked){
                            DialogUtils.showErrorMessage(view.getContext(), "根据公司要求，不能更改审批人");
                            return;
                        }
                        persons.remove(position);
                        notifyPersonsChanged();
                    }
                }
            });
        } else {
            // The add cell hides both avatar views and shows the outlined add circle with a gray
            // label.
            holder.txAddPerson.setVisibility(View.VISIBLE);
            holder.txWithPerson.setVisibility(View.GONE);
            holder.txPersonName.setText("添加");
            holder.txPersonName.setTextColor(activity.getResources().getColor(com.squareup.timessquare.R.color.tx_gray));
            holder.imgWithPerson.setVisibility(View.GONE);
            holder.txAddPerson.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Collects the PK_Guid of every current person so the chooser gets the ones
                    // already selected.
                    List<String> chooseList = new ArrayList<String>();
                    for (int tempposition = 0; tempposition < persons.size(); tempposition++) {
                        String choose = persons.get(tempposition).getPK_Guid();
                        chooseList.add(choose);
                    }

                    if(approverLocked){
                        DialogUtils.showErrorMessage(view.getContext(), "根据公司要求，不能更改审批人");
                        return;
                    }

                    // Joins the same ids with commas, so ids a and b become "a,b". An empty list
                    // leaves the string empty.
                    String chooseStr = "";
                    for (int i = 0; i < getPersons().size(); i++) {
                        if (i == 0) {
                            chooseStr = getPersons().get(0).getPK_Guid();
                        } else {
                            chooseStr += "," + getPersons().get(i).getPK_Guid();
                        }
                    }
                    Intent intent = new Intent();
                    intent.setClass(activity,
                            BusinessChoosePeopleActivity.class);
                    intent.putExtra("from", MODE_VIEW);
                    intent.putExtra("chooseId",
                            chooseList.toArray(new String[chooseList.size()]));
                    // choosetype is 0 for SINGLE and MULTI, 2 for APPROVER and 1 for DEFAULT.
                    intent.putExtra("choosetype", ((mode == MODE_SINGLE || mode == MODE_MULTI) ?
                            0 : (mode == MODE_APPROVER ? 2 : 1)));
                    intent.putExtra("choose", chooseStr);

                    // The request code tells the host which mode asked. VIEW never gets here
                    // because it has no add cell.
                    if (mode == MODE_SINGLE || mode == MODE_MULTI) {
                        activity.startActivityForResult(intent, REQUEST_CHOOSE_PEOPLE_SINGLE);
                    } else if (mode == MODE_DEFAULT) {
                        activity.startActivityForResult(intent, REQUEST_CHOOSE_PEOPLE);
                    }else if (mode == MODE_APPROVER) {
                        activity.startActivityForResult(intent, REQUEST_CHOOSE_PEOPLE_APPROVER);
                    }
                }
            });
        }
    }

    /**
     * Finds the four child views once for each inflated cell, and styles the add circle as a gray
     * outline rather than a filled circle.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txPersonName;

        public CircleBgTextView txWithPerson;
        public CircleBgTextView txAddPerson;
        public CircleImageView imgWithPerson;

        public ViewHolder(View itemView) {
            super(itemView);

            txWithPerson = (CircleBgTextView) itemView.findViewById(R.id.tx_business_with_person);
            txAddPerson = (CircleBgTextView) itemView.findViewById(R.id.tx_business_add_person);
            txPersonName = (TextView) itemView.findViewById(R.id.tx_person_allname);
            imgWithPerson = (CircleImageView) itemView.findViewById(R.id.img_business_with_person);
            txAddPerson.setCircleStyle(Paint.Style.STROKE);
            txAddPerson.setCircleColor(itemView.getResources().getColor(com.squareup.timessquare.R.color.tx_gray));
        }
    }

    /**
     * Takes effect on the next tap, because the click handlers read the field when they run.
     */
    public void setApproverLocked(boolean approverLocked) {
        this.approverLocked = approverLocked;
    }
}
