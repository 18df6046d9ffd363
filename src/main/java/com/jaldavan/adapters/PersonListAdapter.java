/*
 * Lists people with a round avatar or, when no avatar URL is set, the last character of the name
 * in a circle, plus the name, department and an optional 代理审批人 line. getView trims each user name
 * and writes the trimmed value back into the model. The agent line is hidden in EXCLUDED_MODE
 * (18); the two-argument constructor sets mode to -1, so there the line shows whenever an agent
 * name is present.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.utils.ImageUtils;
import com.jaldavan.widget.CircleBgTextView;
import com.jaldavan.widget.CircleImageView;
import datetime.util.StringUtils;

import java.util.List;

/**
 * 人员列表的适配器
 *
 */
public class PersonListAdapter extends BaseAdapter {

    /**
     * 此模式下不显示代理审批人
     */
    public static final int EXCLUDED_MODE = 18;
    private Context context;
    private List<PersonModal> persons;
    /**
     * Compared only with EXCLUDED_MODE; any other value shows the agent line.
     */
    private int mode;

    public PersonListAdapter(Context context, List<PersonModal> persons, int mode) {
        super();
        this.context = context;
        this.persons = persons;
        this.mode = mode;
    }

    public PersonListAdapter(Context context, List<PersonModal> persons) {
        super();
        this.context = context;
        this.persons = persons;
        // -1 never equals EXCLUDED_MODE, so this adapter always shows agent names that are
        // present.
        mode = -1;
    }

    public List<PersonModal> getPersons() {
        return persons;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder holder = null;
        if (convertView == null) {
            holder = new PersonViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_business_person, null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.person_name);
            //人员状态
            holder.stateView = (TextView) convertView
                    .findViewById(R.id.person_state);
            holder.lastWordView = (CircleBgTextView) convertView
                    .findViewById(R.id.tx_name_last_word);
            holder.headView = (CircleImageView)convertView.findViewById(R.id.tx_person_head);
            holder.departmentView = (TextView)convertView.findViewById(R.id.tx_department_name);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }
        //人员名字
        String name = persons.get(position).getUserName().trim();
        // Writes the trimmed name back so later readers of the model get the same text this row
        // shows.
        persons.get(position).setUserName(name);
        //有头像显示头像，头像为空显示尾字
        if(!StringUtils.isEmpty(persons.get(position).getHeadImg())){
            // With an avatar URL, the initial circle is hidden and ImageUtils loads the image into
            // the round view.
            holder.lastWordView.setVisibility(View.GONE);
            holder.headView.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, persons.get(position).getHeadImg(), holder.headView);
        }else{
            try{
                holder.lastWordView.setVisibility(View.VISIBLE);
                holder.headView.setVisibility(View.GONE);
                // Takes the last character, so "Wang Li" shows "i". An empty name makes
                // substring(-1, 0) throw, and the catch shows an empty circle.
                String lastWord = name.substring(name.length() - 1, name.length());
                holder.lastWordView.setText(lastWord);
            }catch (Exception e){
                holder.lastWordView.setText("");
            }
        }
        //是否代理审批人
        if(mode != EXCLUDED_MODE && StringUtils.isNotEmpty(persons.get(position).getApproveAgent())){
            // Shown only outside EXCLUDED_MODE and only when the agent name is non-empty;
            // otherwise the line is hidden, which also clears it on recycled rows.
            holder.stateView.setVisibility(View.VISIBLE);
            holder.stateView.setText("代理审批人：" + persons.get(position).getApproveAgent());
        }else{
            holder.stateView.setVisibility(View.GONE);
        }

        //人员的名字
        holder.nameView.setText(name);
        // An empty or null department shows as an empty string.
        holder.departmentView.setText(TextUtils.isEmpty(persons.get(position).getDepName()) ?
                "" : persons.get(position).getDepName());
        return convertView;
    }

    /**
     * Replaces only the reference; the list shows the new people after notifyDataSetChanged or a
     * redraw.
     */
    public void setPersons(List<PersonModal> persons) {
        this.persons = persons;
    }

    class PersonViewHolder {
        private TextView departmentView;
        private TextView nameView;
        private TextView stateView;
        private CircleBgTextView lastWordView;
        private CircleImageView headView;
    }
}
