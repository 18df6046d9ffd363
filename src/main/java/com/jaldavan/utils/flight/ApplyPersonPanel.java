/*
 * Shows an editable list of up to six approval levels inside a given parent view, backed by the
 * caller's own list object. The constructor finds the list view and the add button, then initView
 * wires the button, binds an adapter to that same list and asks the server for default approvers.
 * A successful reply replaces the list's contents in place, so the caller, the panel and the
 * adapter all see one set of approvers. Tapping the add button or a row opens
 * BusinessChoosePeopleActivity for a result. refreshPersons re-binds the adapter and redraws.
 */
package com.jaldavan.utils.flight;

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
import com.jaldavan.activities.R;
import com.jaldavan.activities.business.BusinessChoosePeopleActivity;
import com.jaldavan.entity.PersonModal;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.DialogUtils;

import java.util.HashMap;
import java.util.List;

import app.http.ApiClient;
import app.http.HttpCallback;
import datetime.util.StringUtils;

public class ApplyPersonPanel {

	/**
	 * Passed to startActivityForResult from both the add button and each row, so the hosting
	 * activity's result handling must match this code.
	 */
	public static final int REQUEST_CHOOSE_PERSON = 16;
	private Activity activity;
	private TextView addPersonView;
	private ListView personList;
	private ApplyPersonAdapter adapter;
	/**
	 * The same object is handed to the adapter, so clear/addAll here and remove in the delete
	 * handler change what the caller's list and getPersons return.
	 */
	private List<PersonModal> persons;

	public ApplyPersonPanel(Activity activity, List<PersonModal> persons, View parentView) {
		this.activity = activity;
		this.persons = persons;
		this.personList = (ListView) parentView.findViewById(R.id.lst_apply_person);
		this.addPersonView = (TextView) parentView.findViewById(R.id.add_apply_num);
		initView();
	}

	/**
	 * Sends an empty parameter map to the default-approver URL, tagged with this panel. On
	 * success, t is parsed as a JSON array of PersonModal and replaces the list. Both failure
	 * callbacks are empty, so on error the list keeps its earlier contents.
	 */
	private void loadDefaultApprovers() {

		ApiClient.getInstance().execute(ApiClient
				.createTaggedParams(this, GetLoadUrl.getUrl(GetLoadUrl.GET_DEFAULT_APPROVER), new HashMap<>()),
				new HttpCallback() {
			@Override
			public void onSuccess(String t, String msg) {
				List<PersonModal> list = JSON.parseArray(t, PersonModal.class);
				persons.clear();
				persons.addAll(list);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFail(String errCode, String errMsg, String resp) {

			}

			@Override
			public void onNetFail(HttpCallException e) {

			}
		});
	}

	public List<PersonModal> getPersons() {
		return persons;
	}

	public void initView() {
		addPersonView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Six labels exist, so adding is refused once there are six or more: with 6
				// approvers 6 > 5 shows the error, while with 5 the chooser opens.
				if (adapter.getPersons().size() > 5) {
					DialogUtils.showErrorMessage(activity, "最多只能拥有六级审批人");
				} else {
					Intent intent = new Intent();
					intent.setClass(activity, BusinessChoosePeopleActivity.class);
					activity.startActivityForResult(intent, REQUEST_CHOOSE_PERSON);
				}
			}
		});
		// Built before loadDefaultApprovers runs, so its success callback can call
		// notifyDataSetChanged on an adapter that already exists.
		adapter = new ApplyPersonAdapter(persons);
		personList.setAdapter(adapter);

		loadDefaultApprovers();
	}

	/**
	 * Points the adapter back at the panel's list and redraws; call it after the list has been
	 * changed outside the panel.
	 */
	public void refreshPersons() {
		adapter.setPersons(persons);
		adapter.notifyDataSetChanged();
	}

	public class ApplyPersonAdapter extends BaseAdapter {

		List<PersonModal> persons;
		String levelLabels[] = { "一", "二", "三", "四", "五", "六" };

		public ApplyPersonAdapter(List<PersonModal> persons) {
			this.persons = persons;
		}

		public List<PersonModal> getPersons() {
			return persons;
		}

		public void setPersons(List<PersonModal> persons) {
			this.persons = persons;
		}

		// shows a single empty row when there are no approvers
		@Override
		public int getCount() {
			int size = persons.size();
			return size != 0 ? size : 1;
		}

		@Override
		public Object getItem(int position) {
			// Rows read persons by position directly, so item and id lookups are unused stubs.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup viewGroup) {

			ApplyPersonViewHolder personViewHolder = null;
			View view = null;
			// The empty placeholder row always gets a fresh layout rather than a recycled one, so
			// it never shows an earlier approver's text.
			if (convertView == null || persons.size() == 0) {
				personViewHolder = new ApplyPersonViewHolder();
				view = LayoutInflater.from(activity).inflate(R.layout.item_flight_outline_apply, null);
				personViewHolder.applyView = (TextView) view.findViewById(R.id.tx_outline_apply);
				personViewHolder.deleteLayout = (LinearLayout) view.findViewById(R.id.layout_apply_del);
				personViewHolder.agentView = (TextView) view.findViewById(R.id.tx_outline_apply_agent);
				personViewHolder.rootLayout = (RelativeLayout) view.findViewById(R.id.rela_outline_apply);
				view.setTag(personViewHolder);
			} else {
				personViewHolder = (ApplyPersonViewHolder) convertView.getTag();
				view = convertView;
			}

			// Set on every bind so the captured position is the row's current one. It is sent as
			// the "click" extra; the placeholder row sends 0.
			personViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(activity, BusinessChoosePeopleActivity.class);
					intent.putExtra("click", position);
					activity.startActivityForResult(intent, REQUEST_CHOOSE_PERSON);
				}
			});
			// For the placeholder row only the click listener is set; no text or delete handler.
			if (!(persons.size() <= 0)) {
				PersonModal person = persons.get(position);
				// Any exception while filling the row is printed and the row keeps whatever was
				// set before it.
				try {
					// A person with an empty userName shows only the level label and no agent.
					if (StringUtils.isNotEmpty(person.getUserName())) {
						// Level comes from the position: position 0 with userName "X" shows
						// "一级审批人：X".
						personViewHolder.applyView
								.setText(levelLabels[position] + "级审批人：" + person.getUserName());
						if (StringUtils.isNotEmpty(person.getApproveAgent())) {
							personViewHolder.agentView.setVisibility(View.VISIBLE);
							personViewHolder.agentView
									.setText("代理审批人：" + person.getApproveAgent());
						} else {
							personViewHolder.agentView.setVisibility(View.GONE);
						}
					} else {
						personViewHolder.applyView.setText(levelLabels[position] + "级审批人：");
						personViewHolder.agentView.setVisibility(View.GONE);
					}
					personViewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// At least one approver always stays. With 2 rows, deleting removes
							// that position and redraws; with 1 row the tap does nothing.
							if (!(persons.size() <= 1)) {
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

		/**
		 * Caches the four child views, found once per inflated row and stored as the view's tag
		 * for reuse.
		 */
		private class ApplyPersonViewHolder {
			TextView applyView;
			TextView agentView;
			LinearLayout deleteLayout;
			RelativeLayout rootLayout;
		}
	}
}
