/*
 * Lets the user pick passengers for a booking. The passengers already chosen arrive in the
 * "PERSONLIST" extra and are shown checked in one list. Pages of the account's passengers fetched
 * from the server fill a second, unchecked list, minus any that are already chosen. Ticking or
 * tapping a row moves that passenger between the two lists through the inner adapter, and the
 * chosen list is capped at FlightOrderActivity.MaxTicketNum. The search box, the footer pull and
 * the response handler share pageIndex and lastInput: a new search resets the page to 1 so its
 * first response replaces the list, and each response advances the page for the next footer load;
 * the right title button returns the chosen list with RESULT_OK.
 */
package com.jaldavan.activities.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldavel.commonlib.util.GsonUtils;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.FlightTransPeopleBean;
import com.jaldavan.entity.certificate.CertificateInfo;
import com.jaldavan.exception.NetWorkError;
import com.jaldavan.global.Constant;
import com.jaldavan.global.GetLoadUrl;
import com.jaldavan.utils.CertificateUtils;
import com.jaldavan.utils.CommonUtils;
import com.jaldavan.utils.DialogUtils;
import com.jaldavan.widget.NoScrollListView;
import com.jaldavan.widget.PullToRefreshView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import datetime.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 智能订车 -->乘机人信息
 */
public class ChooseByCarPropleActivity extends BasicActivity implements View.OnClickListener,PullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnFooterRefreshListener{
    /**
     * 类型：已选
      */
    private final static int Type_Choose=1;
    /**
     * 类型：未选
     */
    private final static int Type_UnChoose=2;
    /**
     * 标题
     */
    private String title="选择乘客";
    /**
     * 已选取乘机人
     */
    private ArrayList<FlightTransPeopleBean>chooseList=new ArrayList<>();
    /**
     * 所有乘机人
     */
    private ArrayList<FlightTransPeopleBean>unChooseList=new ArrayList<>();
    /**
     * 已选乘机人适配器
     */
    private FlightTransAdapter chooseAdapter;
    /**
     * 未选乘机人适配器
     */
    private FlightTransAdapter allAdapter;

    /**
     * Checked list of chosen passengers; its height is recomputed with
     * CommonUtils.setListViewHeight after each change to chooseList so that all rows stay laid
     * out.
     */
    @ViewInject(R.id.lst_check_people)
    private ListView lst_check_people;
    /**
     * Unchecked list backed by unChooseList; it grows page by page as footer refreshes load more
     * passengers.
     */
    @ViewInject(R.id.lst_unCkeck_people)
    private NoScrollListView lst_unCkeck_people;
    @ViewInject(R.id.edit_search_people)
    private EditText edit_search_people;
    /**
     * 添加乘客按钮
     */
    @ViewInject(R.id.tx_add_trans)
    private TextView tx_add_trans;
    /**
     * 未选中的乘客
     */
    @ViewInject(R.id.tx_un_select)
    private TextView tx_un_select;
    /**
     * 每页可以显示出来的乘客个数
     */
    private int PAGE_SIZE = 10;
    /**
     * 乘机人列表分页参数
     */
    private int pageIndex = 1;
    /**
     * Only the footer pull does any work, by loading the next page; the header pull just completes
     * immediately.
     */
    @ViewInject(R.id.pull_refreshview)
    private PullToRefreshView pull_refreshview;
    /**
     * Latest search text, written on every keystroke and read by the delayed search tasks and by
     * the footer refresh; it is static, so onCreate resets it to empty so text from an earlier
     * instance is not reused.
     */
    private static String lastInput;

    /**
     * Passenger last returned by the editor, kept only so onActivityResult can place it into one
     * of the two lists.
     */
    private FlightTransPeopleBean editOrAddProple;
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell an edit result
     * from an add result.
     */
    private final int EDITPEOPLE=1001,ADDPEOPLE=1002;
    /**
     * 从哪里跳转过来的类型(默认为1)
     * 0、智能订车
     * 2、酒店
     */
    private int fromType=0;

    /**
     * 最大乘机人数
     */
    private int maxperson=0;

    /**
     * 编辑乘客
     */
    private void editOrAddProple(FlightTransPeopleBean bean){
        // Opens the editor for an existing passenger; the GUID sent as "passengerId" is how
        // onActivityResult finds the row to replace when the editor returns.
        Intent intent= new Intent(ChooseByCarPropleActivity.this,EditInterPeopleActiivty.class);
        intent.putExtra("passengerId",bean.getPK_Guid());
        intent.putExtra("bean",bean);
        intent.putExtra("name",bean.getUserName());
        startActivityForResult(intent,EDITPEOPLE);
    }

    /**
     * 查询乘客列表
     * @param searchName (查询姓名)
     * @param pageNo (第几页)
     */
    private void queryLinkMan(String searchName, int pageNo) {
        // A null name marks a plain listing rather than a search: only then is the progress dialog
        // shown and SearchName left out, while an empty string still sends SearchName and shows no
        // dialog.
        if (searchName == null) {
            proDialog = DialogUtils.createProgressDialog(mActivity,
                    "正在查询乘客信息...");
            proDialog.show();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UserID", Constant.userID);
        map.put("UserToken", Constant.userToken);
        map.put("type", "1");

        map.put("CompanyGuid", Constant.companyGuid);// 公司id
        map.put("AppVersion", Constant.APICODE);
        map.put("CompanyGuid", Constant.companyGuid);

        // Page numbers below 1 are sent as 0; with PAGE_SIZE 10, page 2 asks for the second group
        // of ten passengers.
        if (pageNo > 0) {
            map.put("pageNo", pageNo);
        } else {
            map.put("pageNo", 0);
        }
        map.put("pageSize", PAGE_SIZE);
        if (searchName != null) {
            map.put("SearchName", searchName);
        }
        // Trip type follows Constant.isSelf, except that for hotel lookups a user with role 2 is
        // sent the self type.
        if(Constant.isSelf) {
            map.put("tripType" , Constant.TRIP_TYPE_SELF);	// 差旅类型
        } else {
            map.put("tripType" , Constant.TRIP_TYPE_COMPANY);	// 差旅类型
        }

        // fromType 2 uses the hotel passenger endpoint and every other source uses get_passengers;
        // both responses arrive in onSuccessForJsonObject.
        if(fromType==2){//酒店
            if(Constant.userRole == 2) {
                map.put("tripType" , Constant.TRIP_TYPE_SELF);	// 差旅类型
            }
            sendVolleyJsonObjectHttpRequest(GetLoadUrl.getUrl(GetLoadUrl.GET_Passenger_Hotel), map);
        }else{
            sendVolleyJsonObjectHttpRequest(
                    GetLoadUrl.getUrl("get_passengers"), map);
        }

    }
    /**
     * Seeds the chosen list from the caller's "PERSONLIST" extra, binds both adapters to the
     * shared lists and installs the delayed search; both adapters must exist before the first
     * query result arrives.
     */
    private void setDate(){
        ArrayList<FlightTransPeopleBean> passedPeople=
                (ArrayList<FlightTransPeopleBean>)getIntent().getSerializableExtra("PERSONLIST");
        chooseList.addAll(passedPeople);
        chooseAdapter=new FlightTransAdapter(ChooseByCarPropleActivity.this,chooseList,Type_Choose);
        lst_check_people.setAdapter(chooseAdapter);
        CommonUtils.setListViewHeight(lst_check_people, chooseAdapter);
        allAdapter = new FlightTransAdapter(ChooseByCarPropleActivity.this,
                unChooseList,Type_UnChoose);
        lst_unCkeck_people.setAdapter(allAdapter);
        //输入停止1秒后按输入内容查询
        edit_search_people.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each edit records itself as the latest input and schedules a check one second
                // later; when a task fires, only one whose captured text still equals lastInput
                // queries, so typing "a" then "ab" within a second searches just "ab".
                lastInput = s.toString();
                final String finalInput = s.toString();
                TimerTask task = new TimerTask() {

                    @Override
                    public void run() {
                        if (finalInput.equals(lastInput)) {
                            if (!"".equals(finalInput)) {
                                // Resetting pageIndex to 1 makes the response clear the unchosen
                                // list instead of appending to it.
                                pageIndex = 1;
                                queryLinkMan(s.toString(), 1);
                            } else {
                                pageIndex = 1;
                                // Clearing the box searches with an empty name rather than null,
                                // so page 1 is reloaded without the progress dialog.
                                queryLinkMan("", 1);
                            }
                        }
                    }
                };
                Timer timer = new Timer();
                timer.schedule(task, 1000);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, or results without data, leave both lists untouched; any
        // exception while reading a result is only printed.
        if(resultCode==Activity.RESULT_OK) {
            try {
                if (requestCode == EDITPEOPLE && data != null) {
                    editOrAddProple = (FlightTransPeopleBean) data.getSerializableExtra("bean");
                    // The bean's own GUID is used unless the editor also returned a "passengerId"
                    // extra, which then takes precedence.
                    String passengerId = editOrAddProple.getPK_Guid();
                    if (data.hasExtra("passengerId")) {
                        passengerId = data.getStringExtra("passengerId");
                    }

                    // The chosen list is searched first; only when the passenger is not there is
                    // the unchosen list searched and redrawn. If neither list holds the GUID,
                    // nothing is replaced.
                    boolean isChooselist = false;
                    for(int i = 0; i<chooseList.size(); i++) {
                        if(chooseList.get(i).getPK_Guid().equals(passengerId)) {
                            chooseList.set(i, editOrAddProple);
                            chooseAdapter.notifyDataSetChanged();
                            CommonUtils.setListViewHeight(lst_check_people, chooseAdapter);
                            isChooselist = true;
                            break;
                        }
                    }

                    if(!isChooselist) {
                        for(int i = 0; i<unChooseList.size(); i++) {
                            if(unChooseList.get(i).getPK_Guid().equals(passengerId)) {
                                unChooseList.set(i, editOrAddProple);
                                break;
                            }
                        }
                        allAdapter.notifyDataSetChanged();
                    }

                }else if(requestCode == ADDPEOPLE && data!=null){
                    editOrAddProple= (FlightTransPeopleBean) data.getSerializableExtra("bean");
                    //智能订车
                    if(fromType==0){
                        // A new passenger is placed only when the screen came from car booking
                        // (fromType 0): it joins the chosen list while that holds fewer than
                        // MaxTicketNum, otherwise it goes to the unchosen list, e.g. with a cap of
                        // 9 and 9 chosen it lands unchosen. From other sources it is added to
                        // neither list.
                        if(chooseList.size()<FlightOrderActivity.MaxTicketNum){
                            chooseList.add(editOrAddProple);
                            chooseAdapter.notifyDataSetChanged();
                            CommonUtils.setListViewHeight(lst_check_people,chooseAdapter);
                        }else{
                            unChooseList.add(editOrAddProple);
                            allAdapter.notifyDataSetChanged();
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.tx_add_trans})
    public void onClick(View v){
        // Adding starts the editor with no extras; the new passenger comes back through
        // onActivityResult under ADDPEOPLE.
        if(v.getId()==R.id.tx_add_trans){
            Intent intent= new Intent(ChooseByCarPropleActivity.this,EditInterPeopleActiivty.class);
            startActivityForResult(intent,ADDPEOPLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_choose_people);
        // Fields marked with ViewInject stay null until this injection, so nothing above this line
        // may touch them.
        ViewUtils.inject(this);
        initActionBarView();
        allAdapter = null;
        lastInput = "";
        pull_refreshview.setOnFooterRefreshListener(this);
        pull_refreshview.setOnHeaderRefreshListener(this);
        title="选择乘客";
        // fromType comes from the "type" extra and is 1 when that extra is absent; only 0 switches
        // the labels to the flight wording. It must be set before queryLinkMan, which picks the
        // endpoint from it.
        if(getIntent()!=null&&getIntent().hasExtra("type")){
            fromType=getIntent().getIntExtra("type",1);
        }else{
            fromType=1;
        }

        if(fromType==0){
            title="选择乘机人";
            edit_search_people.setHint("搜索乘机人");
            tx_add_trans.setText("+新增乘机人");
            tx_un_select.setText("未选中的乘客");
        }

        setTitleText(title);
        setRightTitle("完成");
        // setDate must run before the first query so the adapters exist and the chosen passengers
        // can be filtered out of the response.
        setDate();
        // Passing null shows the progress dialog and lists page 1 with no name filter.
        queryLinkMan(null, pageIndex);// 初始化展示部分乘机人
    }

    @Override
    public void onFailForJson(String e, String message) {
        super.onFailForJson(e, message);
        // The progress dialog is closed on failure as well as on success, so it does not stay on
        // screen after a failed request.
        proDialog.dismiss();
    }

    @Override
    public void onFailForString(NetWorkError e) {
        super.onFailForString(e);
        proDialog.dismiss();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // An empty lastInput loads the next page with no name filter and with the progress dialog;
        // otherwise the current search continues at pageIndex.
        if (lastInput.equals("")) {
            queryLinkMan(null, pageIndex);
        } else {
            queryLinkMan(lastInput, pageIndex);
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Nothing is reloaded on a header pull; the spinner is just ended.
        pull_refreshview.onHeaderRefreshComplete();
    }

    @Override
    public void onSuccessForJsonObject(String json) {
        super.onSuccessForJsonObject(json);
        // 查询所有的乘机人信息
        proDialog.dismiss();
        try {
            List<FlightTransPeopleBean> tmpList=new ArrayList<>();
            // Each returned passenger whose GUID matches one already chosen is dropped, so no
            // passenger appears in both lists; every result is compared with every chosen
            // passenger.
            List<FlightTransPeopleBean>allList = GsonUtils.parseList(json, FlightTransPeopleBean.class);
            if(allList.size()>0){
                for(int i=0;i<allList.size();i++){
                    boolean isHaveChoose=false;
                    FlightTransPeopleBean flightPeople=allList.get(i);
                    for(int j=0;j<chooseList.size();j++){
                        FlightTransPeopleBean choosePeople=chooseList.get(j);
                        if(flightPeople.getPK_Guid().equals(choosePeople.getPK_Guid())){
                            isHaveChoose=true;
                            break;
                        }
                    }
                    if(!isHaveChoose){
                        tmpList.add(flightPeople);
                    }
                }
            }
            // Only page 1 replaces the list, and later pages append. For example, after a search
            // the reply to page 1 clears the old rows and sets pageIndex to 2, and the next footer
            // pull asks for page 2 and appends its rows.
            if (pageIndex == 1) {
                unChooseList.clear();
            }
            unChooseList.addAll(tmpList);
            allAdapter.notifyDataSetChanged();
            // pageIndex advances even when the page came back empty; a parse exception skips this,
            // leaving pageIndex and the footer spinner unchanged.
            pageIndex++;
            pull_refreshview.onFooterRefreshComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void rightBtnClick() {
        // Finishing needs at least one chosen passenger; the chosen list goes back to the caller
        // under the same "PERSONLIST" key it was read from.
        if(chooseList.size()==0){
            Toast.makeText(ChooseByCarPropleActivity.this,"请至少选择一名乘客",Toast.LENGTH_LONG).show();
        }else{
            Intent intent=new Intent();
            intent.putExtra("PERSONLIST",chooseList);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    /**
     * 乘机人适配器
     */
    public class FlightTransAdapter extends BaseAdapter implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

        private Context mCtx;
        private List<FlightTransPeopleBean> mList;
        /**
         * Holder of the row being bound, kept as a field and reassigned on every getView call.
         */
        private ViewHolder viewHolder = null;
        private Intent in;
        /**
         * Compared only against 1 (Type_Choose): 1 draws rows checked and moves them out of
         * chooseList on uncheck, and any other value draws them unchecked.
         */
        private int type;

        public FlightTransAdapter(Context ctx,
                                  List<FlightTransPeopleBean> list, int type) {
            this.mCtx = ctx;
            // The list is the activity's own chooseList or unChooseList as passed in setDate, so
            // removals made here change the activity's lists directly.
            this.mList = list;
            this.type=type;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row inflates the layout and caches its views in a
            // ViewHolder tag, and a reused row takes the holder back from its tag, so every view
            // below must be set again on each bind.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mCtx).inflate(
                        R.layout.item_flight_trans, null);
                viewHolder.choose_passenger_layout=(RelativeLayout)convertView.findViewById(R.id.choose_passenger_layout);
                viewHolder.tx_flight_transName=(TextView)convertView.findViewById(R.id.tx_flight_transName);
                viewHolder.tx_flight_transNum=(TextView)convertView.findViewById(R.id.tx_flight_transNum);
                viewHolder.img_flight_transChoose=(CheckBox)convertView.findViewById(R.id.img_flight_transChoose);
                viewHolder.img_flight_transEdit=(ImageView)convertView.findViewById(R.id.img_flight_transEdit);
                viewHolder.img_flight_phone = (ImageView) convertView.findViewById(R.id.img_flight_phone);
                viewHolder.tx_flight_phone = (TextView) convertView.findViewById(R.id.tx_flight_phone);
                viewHolder.tx_noty_person_info = (TextView) convertView.findViewById(R.id.tx_noty_person_info);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final FlightTransPeopleBean bean = mList.get(position);
            // On a reused row, setChecked here can reach the listener still attached from the
            // row's previous bind; onCheckedChanged ignores it because the box is not pressed.
            if(type==1){
                viewHolder.img_flight_transChoose.setChecked(true);
            }else{
                viewHolder.img_flight_transChoose.setChecked(false);
            }
            // 判断是添加人还是乘机人(隐藏编辑)
            viewHolder.img_flight_transEdit.setVisibility(View.VISIBLE);
            if(StringUtils.isEmpty(bean.getPK_Guid())) {
                viewHolder.img_flight_transEdit.setVisibility(View.GONE);
            }

            viewHolder.img_flight_transEdit.setVisibility(View.VISIBLE);

            //国际航班不同
            int codeType = 0;
            // For international flights the certificate type comes from the passenger's country
            // via FlightOrderActivity.countryCodeMap. A country missing from the map uses the "其他"
            // entry. A value of -1, or no such entry or map, means the bean's own code type is used.
            if(getIntent().getBooleanExtra("international_flight",false)){
                if(bean!=null&&StringUtils.isNotEmpty(mList.get(position).getCountry())){
                    if(FlightOrderActivity.countryCodeMap != null && FlightOrderActivity.countryCodeMap.get(mList.get(position).getCountry()) == null){
                        codeType = FlightOrderActivity.countryCodeMap.get("其他")!=null&&FlightOrderActivity.countryCodeMap.get("其他") !=-1 ?FlightOrderActivity.countryCodeMap.get("其他") : bean.getCodeType();
                    }else{
                        codeType = FlightOrderActivity.countryCodeMap != null && FlightOrderActivity.countryCodeMap.get(mList.get(position).getCountry()) !=-1? FlightOrderActivity.countryCodeMap.get(mList.get(position).getCountry()) : bean.getCodeType();
                    }
                } else {
                    codeType = bean.getCodeType();
                }
            }else {
                codeType = bean.getCodeType();
            }

            String chineseName=bean.getChineseName();//中文名
            String userName=bean.getUserName();//乘机人名
            String englishName=bean.getEnglishName();//英文名

            //乘机人显示优先级name chineseName englishName
            if(!TextUtils.isEmpty(userName)){
                viewHolder.tx_flight_transName.setText(userName);
            }else if(!TextUtils.isEmpty(chineseName)){
                viewHolder.tx_flight_transName.setText(chineseName);
            }else if(!TextUtils.isEmpty(englishName)){
                viewHolder.tx_flight_transName.setText(englishName);
            }else {
                viewHolder.tx_flight_transName.setText("");
            }

            // The code type chosen above decides which certificate number, validity and type label
            // are taken from the bean.
            CertificateInfo certificateInfo = CertificateUtils.buildCertificateInfo(bean, codeType);

            String certificateCode = certificateInfo.getCertificateCode();//证件号

            String certificateValidity = certificateInfo.getCertificateValidity();//证件有效期

            String certificateTypeStr = certificateInfo.getCertificateTypeStr();//证件类型


            //国际航班：英文名、证件有效期、证件号、国籍、出生日期有一项为空则提示完善信息
            if(getIntent().getBooleanExtra("international_flight",false) && (StringUtils.isEmpty(mList.get(position).getEnglishName()) || StringUtils.isEmpty(certificateValidity )|| StringUtils.isEmpty(certificateCode )||StringUtils.isEmpty(mList.get(position).getCountry())||StringUtils.isEmpty(mList.get(position).getBirthday()))){
                // An incomplete international passenger shows the prompt instead of the phone; all
                // three views are set in each branch because a recycled row may have any of them
                // visible.
                viewHolder.tx_flight_phone.setVisibility(View.GONE);
                viewHolder.img_flight_phone.setVisibility(View.GONE);
                viewHolder.tx_noty_person_info.setVisibility(View.VISIBLE);
            }else {
                if (StringUtils.isEmpty(bean.getMobilePhone())) {
                    viewHolder.tx_flight_phone.setVisibility(View.GONE);
                    viewHolder.img_flight_phone.setVisibility(View.GONE);
                    viewHolder.tx_noty_person_info.setVisibility(View.GONE);
                } else {
                    viewHolder.tx_flight_phone.setVisibility(View.VISIBLE);
                    viewHolder.img_flight_phone.setVisibility(View.VISIBLE);
                    viewHolder.tx_flight_phone.setText(bean.getMobilePhone());
                    viewHolder.tx_noty_person_info.setVisibility(View.GONE);
                }
            }

            // Shows the type label, a space and the number; with no number a single space is set,
            // clearing a recycled row's text.
            if (StringUtils.isNotEmpty(certificateCode)) {
                viewHolder.tx_flight_transNum.setText(certificateTypeStr
                        + " " + certificateCode);
            } else {
                viewHolder.tx_flight_transNum.setText(" ");
            }
            // The checkbox and the edit icon carry the row position, while the row layout carries
            // its own checkbox, which is how onClick reaches the checkbox of the tapped row.
            viewHolder.img_flight_transChoose.setTag(position);
            viewHolder.img_flight_transEdit.setTag(position);
            viewHolder.choose_passenger_layout.setTag(viewHolder.img_flight_transChoose);
            // Listeners are attached after the checked state is set, and on every bind, so this
            // one adapter instance handles every row of its list.
            viewHolder.img_flight_transChoose.setOnCheckedChangeListener(this);
            viewHolder.img_flight_transEdit.setOnClickListener(this);
            viewHolder.choose_passenger_layout.setOnClickListener(this);
            return convertView;
        }

        private class ViewHolder {
            RelativeLayout choose_passenger_layout;
            TextView tx_flight_transName;
            TextView tx_flight_transNum;
            CheckBox img_flight_transChoose;
            ImageView img_flight_transEdit;
            ImageView img_flight_phone;
            TextView tx_flight_phone;
            TextView tx_noty_person_info;
        }


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                // Only a user press counts; setChecked calls made while binding rows return here.
                if (buttonView.isPressed() == false) {
                    return;
                }
                // The position tag set in getView indexes mList, which is the activity list this
                // adapter shows.
                int position=(int) buttonView.getTag();
                FlightTransPeopleBean bean=mList.get(position);
                // In the chosen list, unticking moves the passenger to the end of the unchosen
                // list with no cap check; in the unchosen list a tick has an effect only for car
                // booking (fromType 0).
                if(type==1){
                    chooseList.remove(position);
                    chooseAdapter.notifyDataSetChanged();
                    CommonUtils.setListViewHeight(lst_check_people, chooseAdapter);
                    unChooseList.add(bean);
                    allAdapter.notifyDataSetChanged();

                }else{
                    //智能订车逻辑
                    if(fromType==0){
                        // 乘客不可以超过最大购票数
                        if (chooseList.size() < FlightOrderActivity.MaxTicketNum) {
                            // With room left, the passenger is removed from this list and appended
                            // to the chosen one; e.g. with MaxTicketNum 9 and 8 chosen the move
                            // succeeds, while with 9 chosen it is refused.
                            unChooseList.remove(position);
                            allAdapter.notifyDataSetChanged();

                            chooseList.add(bean);
                            chooseAdapter.notifyDataSetChanged();
                            CommonUtils.setListViewHeight(lst_check_people,chooseAdapter);
                        }else{
                            // When the cap is reached, redrawing the list resets the ticked box to
                            // unchecked before the message is shown.
                            allAdapter.notifyDataSetChanged();
                            DialogUtils.showMessage(mCtx,"乘客不可以超过"+FlightOrderActivity.MaxTicketNum+"名！");
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }//end for setOnCheckedChangeListener

        @Override
        public void onClick(View v) {
           switch (v.getId()){
               case R.id.img_flight_transEdit://编辑按钮
                   // The edit icon's tag holds its row position, read back as text and parsed.
                   int position = Integer.parseInt(v.getTag().toString());  // 当前操作的行
                   FlightTransPeopleBean bean = mList.get(position);
                   // Editing goes through the activity; the updated passenger comes back in
                   // onActivityResult and replaces the row with the same GUID.
                   editOrAddProple(bean);
                   break;
               case R.id.choose_passenger_layout://item
                   if(type==1){
                       // A row tap marks the checkbox as pressed so onCheckedChanged passes its
                       // isPressed check. It then sets the opposite of the state the row is drawn
                       // with, which always fires the change, and clears the press again so that
                       // rebinding the row later does not count as a tap.
                       CheckBox checkBox=(CheckBox)v.getTag();
                       checkBox.setPressed(true);
                       checkBox.setChecked(false);
                       checkBox.setPressed(false);
                   }else{
                       CheckBox checkBox=(CheckBox)v.getTag();
                       checkBox.setPressed(true);
                       checkBox.setChecked(true);
                       checkBox.setPressed(false);
                   }
                   break;
           }
        }//end for onclick

    }
}
