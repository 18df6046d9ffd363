/*
 * Lets the user pick a stored passenger or enter a new name and phone, and returns the choice to
 * the caller as RESULT_OK with the DIDI_BUY_BUS_PEOPLE extra. On create, a worker-thread task
 * (getCommUser) makes sure a record for the logged-in user exists. It then loads stored passengers
 * into peopleList, and the adapter is built afterwards through globleHandler. New passengers are
 * appended as JSON to the user's own record (saveCommPeople), and deletePeople removes either a
 * standalone row or an entry in that JSON. peopleDao is assigned only in getCommUser, so the
 * confirm and delete paths rely on that load having run.
 */
package com.jaldavan.activities.car;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldavel.commonlib.base.activity.BaseActivity;
import com.daldavel.commonlib.ext.EditTextExtKt;
import com.daldavel.commonlib.global.GlobleHandler;
import com.daldavel.commonlib.model.UserInfo;
import com.daldavel.commonlib.util.GsonUtils;
import com.daldavel.commonlib.util.HttpErrorHandler;
import com.daldavel.commonlib.util.ThreadPoolManager;
import com.jaldavan.activities.R;
import com.jaldavan.activities.other.ContactListActivity;
import com.jaldavan.adapters.DiDiCommUserRecyclerViewAdapter;
import com.jaldavan.dao.DaoSessionHolder;
import com.sunyuan.permission.PermissionHelper;
import com.sunyuan.permission.PermissionCallback;
import com.util.activities.DiDi_Buy_Bus_People;
import com.util.activities.DiDi_Buy_Bus_PeopleDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 选择乘车人
 */
public class ChooseByCarActivity extends BaseActivity implements DiDiCommUserRecyclerViewAdapter.OnPeopleClickListener {

    public static final String DIDI_BUY_BUS_PEOPLE = "DIDI_BUY_BUS_PEOPLE";
    /**
     * Cap on the user record's JSON passenger list. When the list holds exactly 49, saveCommPeople
     * removes index 0 before appending, so the size stays at 49.
     */
    private static final int MAX_PEOPLE_COUNT = 49;

    @Bind(R.id.by_car_name)
    EditText mByCarName;
    @Bind(R.id.by_car_phone)
    EditText mByCarPhone;
    @Bind(R.id.user_listview)
    RecyclerView mUserListview;
    @Bind(R.id.layout_edit_open)
    LinearLayout mLayoutEditOpen;
    @Bind(R.id.tx_edit)
    TextView mTxEdit;
    @Bind(R.id.choose_by_car_user)
    TextView chooseByCarUser;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.back)
    View back;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Stays null until the background load posts its setup, which is why the edit toggle checks
     * for null first.
     */
    private DiDiCommUserRecyclerViewAdapter adapter;

    /**
     * Filled on the worker thread and handed to the adapter only after loading ends. onClick
     * indexes it by the clicked row position.
     */
    private List<DiDi_Buy_Bus_People> peopleList = new ArrayList<DiDi_Buy_Bus_People>();
    private DiDi_Buy_Bus_PeopleDao peopleDao;
    private UserInfo mUserInfo;
    /**
     * Request code for the contact list; onActivityResult matches it before reading the name and
     * number extras.
     */
    private final int CHOOSECONTACTCODE = 2000;

    /**
     * Runs ctlEditIsShow on every notifyDataSetChanged, so the edit toggle's visibility follows
     * the list after deletions.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            ctlEditIsShow();
        }
    };

    private GlobleHandler globleHandler = new GlobleHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_by_car_activity);
        // Must come after setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        mUserInfo = UserInfo.obtainUserInfo();
        tvTitle.setText("乘车人");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mUserListview.setLayoutManager(manager);
        mUserListview.setItemAnimator(new DefaultItemAnimator());

        // Flips the adapter's delete mode and its label. notifyDataSetChanged then redraws the
        // rows and also fires the observer.
        mLayoutEditOpen.setOnClickListener(v -> {
            if (adapter == null) {
                return;
            }
            if (adapter.isDeleteMode()) {
                adapter.setDeleteMode(false);
                mTxEdit.setText("编辑");
            } else {
                adapter.setDeleteMode(true);
                mTxEdit.setText("取消编辑");
            }
            adapter.notifyDataSetChanged();
        });

        chooseByCarUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The contact list opens only once READ_CONTACTS is granted. A denial does
                // nothing.
                PermissionHelper.with(ChooseByCarActivity.this).newRequest().permissions(new String[]{Manifest.permission.READ_CONTACTS})
                        .callback(new PermissionCallback() {
                            @Override
                            public void onRequestSuccess(int requestCode) {
                                Intent intent = new Intent(ChooseByCarActivity.this, ContactListActivity.class);
                                startActivityForResult(intent, CHOOSECONTACTCODE);
                            }

                            @Override
                            public void onRequestFail(int requestCode, Set<String> deniedPermissions) {
                            }
                        })
                        .request(200);
            }
        });

        back.setOnClickListener(v -> finish());

        // Stops line breaks in the name field.
        EditTextExtKt.setNoLineBreakFilter(mByCarName);

        //确定
        tvConfirm.setOnClickListener(v -> {
            // Checks run in order: name length over 25 on the untrimmed text, then an empty
            // trimmed phone, then an exact 11 characters after inner spaces are removed. For
            // example, " 138 0013 8000 " trims to "138 0013 8000" and becomes "13800138000", which
            // is 11 characters and passes. An empty name is not rejected.
            String phoneNumber = mByCarPhone.getText().toString().trim();
            if (mByCarName.getText().toString().length() > 25) {
                HttpErrorHandler.showToast(ChooseByCarActivity.this, "乘车人姓名不应该超过25个字");
                return;
            }

            if (TextUtils.isEmpty(phoneNumber)) {
                HttpErrorHandler.showToast(ChooseByCarActivity.this, "手机号码不能为空！");
                return;
            }
            phoneNumber = phoneNumber.replace(" ", "");
            if (phoneNumber.length() != 11) {
                HttpErrorHandler.showToast(ChooseByCarActivity.this, "请输入正确手机号码！");
                return;
            }

            String name = EditTextExtKt.getTrimmedText(mByCarName);
            DiDi_Buy_Bus_People commPeople = new DiDi_Buy_Bus_People();
            commPeople.setName(name);
            commPeople.setPhone(phoneNumber);
            // Saving happens before the result is set. Any failure inside saveCommPeople is caught
            // there, so the passenger is still returned.
            saveCommPeople(commPeople);

            Intent intent = new Intent();
            intent.putExtra(DIDI_BUY_BUS_PEOPLE, commPeople);
            setResult(RESULT_OK, intent);
            finish();
        });

        // Database reads and writes run off this thread. The adapter is created only after
        // getCommUser returns, inside the posted task.
        ThreadPoolManager.getInstance().execute(() -> {
            getCommUser();
            globleHandler.post(() -> {
                adapter = new DiDiCommUserRecyclerViewAdapter(this, mUserInfo.getUserId(), peopleList, this);
                // Each delete button's tag holds its row position. The entry is removed from the
                // adapter's list first and then from storage.
                adapter.setDeleteClickListener(v -> {
                    int pos = (int) v.getTag();
                    DiDi_Buy_Bus_People people = adapter.getPeople().remove(pos);
                    deletePeople(people);
                    adapter.notifyDataSetChanged();
                });
                mUserListview.setAdapter(adapter);
                // Registering the observer does not call it, so ctlEditIsShow is run once directly
                // to set the initial visibility.
                adapter.registerAdapterDataObserver(mAdapterDataObserver);
                ctlEditIsShow();
            });
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CHOOSECONTACTCODE) {
            // Fills the fields only, without confirming, so the user can still edit before
            // pressing confirm.
            String name = data.getStringExtra("name");
            String number = data.getStringExtra("number");
            mByCarName.setText(name);
            mByCarPhone.setText(number);
        }
    }

    @NonNull
    private DiDi_Buy_Bus_People createSelf() {
        DiDi_Buy_Bus_People people = new DiDi_Buy_Bus_People();
        people.setPhone(mUserInfo.getMobilePhone());
        people.setUserId(mUserInfo.getUserId());
        if (!TextUtils.isEmpty(mUserInfo.getChineseName()))
            people.setName(mUserInfo.getChineseName());
        else if (!TextUtils.isEmpty(mUserInfo.getEnglishName()))
            people.setName(mUserInfo.getEnglishName());
        else
            people.setName(mUserInfo.getUserName());
        return people;
    }

    private void ctlEditIsShow() {
        // Hides the edit toggle when the only entry is the user's own record, since that is then
        // the single row listed.
        if (peopleList.size() == 1 && mUserInfo.getUserId().equals(peopleList.get(0).getUserId())) {
            mLayoutEditOpen.setVisibility(View.GONE);
        } else {
            mLayoutEditOpen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A standalone row (null userId) matching both phone and name is deleted first. Otherwise the
     * passenger is treated as an entry in the user record's JSON list, removed with List.remove
     * (which uses equals) and written back. greenDAO's unique() throws when several rows match.
     * Any exception is printed and ignored, after the caller has already dropped the row from the
     * list.
     */
    private void deletePeople(DiDi_Buy_Bus_People people) {
        try {
            DiDi_Buy_Bus_People record = peopleDao.queryBuilder().where(DiDi_Buy_Bus_PeopleDao.Properties.Phone.eq(people.getPhone()),
                    DiDi_Buy_Bus_PeopleDao.Properties.Name.eq(people.getName()), DiDi_Buy_Bus_PeopleDao.Properties.UserId.isNull()).unique();
            if (record != null) {
                peopleDao.delete(record);
            } else {
                DiDi_Buy_Bus_People weixinRecord = peopleDao.queryBuilder().where(DiDi_Buy_Bus_PeopleDao.Properties.UserId.eq(mUserInfo.getUserId())).unique();
                String people_str = weixinRecord.getExtraData();
                if (!TextUtils.isEmpty(people_str)) {
                    List<DiDi_Buy_Bus_People> peopleList = GsonUtils.fromJsonList(people_str, DiDi_Buy_Bus_People.class);
                    if (peopleList != null) {
                        peopleList.remove(people);
                        weixinRecord.setExtraData(GsonUtils.toJson(peopleList));
                        peopleDao.update(weixinRecord);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Assigns peopleDao, then normalises the user's own record before loading. The result order is
     * each stored row followed by the passengers in its JSON extra data.
     */
    private void getCommUser() {
        peopleDao = DaoSessionHolder.getInstance().getSession().getDiDi_Buy_Bus_PeopleDao();
        try {
            // Matches rows with a null userId whose phone equals the user's phone or whose name is
            // "自己". These are treated as older self entries.
            List<DiDi_Buy_Bus_People> representCommPeopleLst = peopleDao.queryBuilder().where(peopleDao.queryBuilder().or(DiDi_Buy_Bus_PeopleDao.Properties.Phone.eq(mUserInfo.getMobilePhone()),
                    DiDi_Buy_Bus_PeopleDao.Properties.Name.eq("自己")), DiDi_Buy_Bus_PeopleDao.Properties.UserId.isNull()).list();
            DiDi_Buy_Bus_People people = createSelf();
            // Without such rows, the existing user row gets the current phone and name, or the
            // self record is inserted if no user row exists.
            if (representCommPeopleLst == null || representCommPeopleLst.isEmpty()) {
                DiDi_Buy_Bus_People userRecord = peopleDao.queryBuilder().where(DiDi_Buy_Bus_PeopleDao.Properties.UserId.eq(people.getUserId())).unique();
                if (userRecord != null) {
                    userRecord.setPhone(people.getPhone());
                    userRecord.setName(people.getName());
                    peopleDao.update(userRecord);
                } else {
                    peopleDao.insert(people);
                }
            } else {
                // Older self entries are removed in one transaction and replaced by the freshly
                // built self record.
                peopleDao.deleteInTx(representCommPeopleLst);
                peopleDao.insert(people);
            }
            // Loads the user's own row plus every row without a userId.
            List<DiDi_Buy_Bus_People> records = peopleDao.queryBuilder().whereOr(DiDi_Buy_Bus_PeopleDao.Properties.UserId.eq(mUserInfo.getUserId()),
                    DiDi_Buy_Bus_PeopleDao.Properties.UserId.isNull()).list();
            for (DiDi_Buy_Bus_People record : records) {
                peopleList.add(record);
                String people_str = record.getExtraData();
                if (!TextUtils.isEmpty(people_str)) {
                    List<DiDi_Buy_Bus_People> lst = GsonUtils.fromJsonList(people_str, DiDi_Buy_Bus_People.class);
                    if (lst != null)
                        peopleList.addAll(lst);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback replaces the list with every row in the table, without expanding their
            // JSON entries.
            peopleList = peopleDao.queryBuilder().list();
        }
    }


    /**
     * Appends the passenger to the JSON list in the user's own row, which getCommUser creates. For
     * example, with 49 entries stored, index 0 is dropped and the new one is added, leaving 49. If
     * the row is missing or parsing fails, the exception is printed and nothing is saved.
     */
    private void saveCommPeople(DiDi_Buy_Bus_People people) {
        try {
            DiDi_Buy_Bus_People weixinRecord = peopleDao.queryBuilder().where(DiDi_Buy_Bus_PeopleDao.Properties.UserId.eq(mUserInfo.getUserId())).unique();
            String people_str = weixinRecord.getExtraData();
            if (!TextUtils.isEmpty(people_str)) {
                List<DiDi_Buy_Bus_People> lst = GsonUtils.fromJsonList(people_str, DiDi_Buy_Bus_People.class);
                if (lst.size() == MAX_PEOPLE_COUNT)
                    lst.remove(0);
                lst.add(people);
                weixinRecord.setExtraData(GsonUtils.toJson(lst));
                peopleDao.update(weixinRecord);
            } else {
                List<DiDi_Buy_Bus_People> lst = new ArrayList<>();
                lst.add(people);
                weixinRecord.setExtraData(GsonUtils.toJson(lst));
                peopleDao.update(weixinRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view, int position) {
        // position indexes peopleList, the list passed to the adapter when it was created.
        DiDi_Buy_Bus_People people = peopleList.get(position);
        Intent intent = new Intent();
        intent.putExtra(DIDI_BUY_BUS_PEOPLE, people);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without setting a result, so the caller receives RESULT_CANCELED. Other
        // keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }
}
