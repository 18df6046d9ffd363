/*
 * Shows an editable list of up to six approval levels inside a host activity's view tree. The
 * constructor finds the list and the add button under the given root, then setupViews installs the
 * adapter and requests the default approvers from the server. The JSON reply replaces the panel's
 * list and is pushed into the adapter. Both the add button and each row launch
 * BusinessChoosePeopleActivity for a result with REQUEST_CODE_CHOOSE_PERSON, so the result arrives
 * in the host activity, which can change the list from getPersons() and then call refreshAdapter.
 */
package com.jaldavan.utils;

import datetime.util.StringUtils;

import app.http.ApiClient;
import app.http.HttpCallback;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.daldavel.commonlib.http.exception.HttpCallException;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessChoosePeopleActivity;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.global.GetLoadUrl;

import java.util.HashMap;
import java.util.List;

public class ApproverPanel {

    private Activity activity;
    /**
     * Starts as the caller's list and is replaced by a new list object when the default approvers
     * arrive, so a reference taken earlier from getPersons() no longer matches the panel.
     */
    private List<PersonModal> persons;
    private TextView addApproverButton;
    private ListView approverListView;
    private ApproverAdapter adapter;

    /**
     * Used for every chooser launch, whether adding a level or replacing one; the two are told
     * apart by the "click" extra, which only row clicks set.
     */
    public static final int REQUEST_CODE_CHOOSE_PERSON = 0x10;

    public ApproverPanel(Activity activity, List<PersonModal> persons, View root) {
        this.activity = activity;
        this.persons = persons;
        approverListView = root.findViewById(R.id.lst_apply_person);

        addApproverButton = root.findViewById(R.id.add_apply_num);
        // Must run after both views are found, because setupViews attaches the click listener and
        // the adapter to them.
        setupViews();
    }

    private void loadDefaultApprovers() {
        // Sends an empty parameter map to the default-approver URL, tagged with this panel; on
        // either failure path only a message is shown and the current list stays as it is.
        ApiClient.getInstance().execute(ApiClient.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.GET_DEFAULT_APPROVER), new HashMap(0)), new HttpCallback() {
            @Override
            public void onFail(String code, String module, String message) {
                HttpErrorHandler.showToast(activity, message);
            }

            @Override
            public void onNetFail(HttpCallException exception) {
                HttpErrorHandler.handleError(activity, exception);
            }

            @Override
            public void onSuccess(String response, String module) {
                // The adapter gets the same list object, so later deletions made in the adapter
                // also change what getPersons returns.
                persons = JSON.parseArray(response, PersonModal.class);
                adapter.setItems(persons);
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setupViews() {

        addApproverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Six or more levels block the chooser: with 5 items the chooser opens, with 6 the
                // error dialog appears instead, matching the six labels the adapter can show.
                if (adapter.getItems().size() > 5) {
                    DialogUtils.showErrorMessage(activity, "最多只能拥有六级审批人");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, BusinessChoosePeopleActivity.class);
                    activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_PERSON);
                }
            }
        });

        // Created before the defaults are loaded because the success callback writes into the
        // adapter.
        adapter = new ApproverAdapter(persons);
        approverListView.setAdapter(adapter);

        // 审批人
        loadDefaultApprovers();

    }

    /**
     * Re-points the adapter at the panel's current list and redraws; call it after changing that
     * list from outside, such as after a chooser result.
     */
    public void refreshAdapter() {
        adapter.setItems(persons);
        adapter.notifyDataSetChanged();
    }

    public List<PersonModal> getPersons() {
        return persons;
    }

    /**
     * Each row shows one approval level, labelled from chineseNumerals by its position, so
     * positions 0 to 5 have labels.
     */
    public class ApproverAdapter extends BaseAdapter {
        List<PersonModal> persons;
        String[] chineseNumerals = new String[]{"一", "二", "三", "四", "五", "六"};

        public ApproverAdapter(List<PersonModal> persons) {
            this.persons = persons;
        }

        public List<PersonModal> getItems() {
            return persons;
        }

        @Override
        public int getCount() {
            // An empty list still yields one row, a blank placeholder whose click opens the
            // chooser with position 0.
            return persons.size() != 0 ? persons.size() : 1;
        }

        @Override
        public Object getItem(int position) {
            // Rows are built straight from persons by position, so item and id lookups return
            // placeholders.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            ApproverViewHolder mHolder;
            // With an empty list a fresh row is inflated every time, so the placeholder never
            // reuses a view still showing an earlier approver's text.
            if (view == null || persons.size() == 0) {
                mHolder = new ApproverViewHolder();
                view = LayoutInflater.from(activity).inflate(R.layout.item_outline_approver, null);
                mHolder.applyText = view.findViewById(R.id.tx_outline_apply);
                mHolder.deleteLayout = view.findViewById(R.id.layout_apply_del);
                mHolder.agentText = (TextView) view.findViewById(R.id.tx_outline_apply_agent);
                mHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.rela_outline_apply);
                view.setTag(mHolder);
            } else {
                mHolder = (ApproverViewHolder) view.getTag();
            }
            // Reset on every bind because recycled views move between positions; the "click" extra
            // tells the chooser which level to replace.
            mHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, BusinessChoosePeopleActivity.class);
                    intent.putExtra("click", position);
                    activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_PERSON);
                }
            });

            if (persons.size() > 0) {
                PersonModal model = persons.get(position);
                try {
                    // Without a user name only the level label is shown and the agent line is
                    // hidden; the agent line appears only when an agent name is set.
                    if (StringUtils.isNotEmpty(model.getUserName())) {
                        mHolder.applyText.setText(chineseNumerals[position] + "级审批人：" + model.getUserName());
                        if (StringUtils.isNotEmpty(model.getApproveAgent())) {
                            mHolder.agentText.setVisibility(View.VISIBLE);
                            mHolder.agentText.setText("代理审批人：" + model.getApproveAgent());
                        } else {
                            mHolder.agentText.setVisibility(View.GONE);
                        }
                    } else {
                        mHolder.applyText.setText(chineseNumerals[position] + "级审批人：");
                        mHolder.agentText.setVisibility(View.GONE);
                    }

                    mHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Keeps at least one approver: with 2 items a tap removes that row and
                            // redraws, with 1 nothing happens.
                            if (persons.size() > 1) {
                                persons.remove(position);
                                notifyDataSetChanged();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return view;
        }

        public void setItems(List<PersonModal> persons) {
            this.persons = persons;
        }

        private class ApproverViewHolder {
            TextView applyText;
            LinearLayout deleteLayout;
            TextView agentText;
            RelativeLayout itemLayout;
        }
    }
}
