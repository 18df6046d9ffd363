/*
 * Lets the user pick a project from the shared Constant.projectBeanList and returns it to the
 * calling screen. onCreate sets the layout and injects the annotated views with xUtils before
 * initView attaches the adapter. A tapped row is put into the result Intent as "projectBean" with
 * result code 10, and then the activity finishes. Cancel finishes without setting any result.
 */
package com.jaldavan.activities.fly;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.ProjectBean;
import com.jaldavan.global.Constant;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class ProjectActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private List<ProjectBean> mList;

    @ViewInject(R.id.lst_project)
    private ListView lst_project;
    @ViewInject(R.id.tx_cancel)
    private TextView tx_cancel;

    private Intent in;
    private ProjectBean projectBean;

    private void initView() {
        // The adapter reads mList directly, and a null global list becomes an empty list, which
        // shows no rows.
        mList = Constant.projectBeanList;
        if (mList == null) {
            mList = new ArrayList<ProjectBean>();
        }

      MyAdapter myAdapter = new MyAdapter();
        lst_project.setAdapter(myAdapter);
        lst_project.setOnItemClickListener(this);
    }

    @Override
    @OnClick({R.id.tx_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_project);
        // Must run before initView, because lst_project stays null until injection fills it.
        ViewUtils.inject(this);
        try {
            initView();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        projectBean=mList.get(position);
        in=new Intent(ProjectActivity.this,FlightOrderActivity.class);
        in.putExtra("projectBean",projectBean);
        // Result code 10 and the "projectBean" extra are what the caller uses to take the chosen
        // project; the class named in the Intent does not launch anything here.
        setResult(10,in);
        finish();
    }

   private class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view1;
            // Inflates and caches the row's TextViews only for new rows; recycled rows reuse the
            // holder stored in their tag.
            if (convertView==null){
                viewHolder=new ViewHolder();
                view1 = LayoutInflater.from(ProjectActivity.this).inflate(R.layout.item_project,null);
                viewHolder.tx_projectName= (TextView) view1.findViewById(R.id.tx_projectName);
                viewHolder.tx_projectBillName= (TextView) view1.findViewById(R.id.tx_projectBillName);
                view1.setTag(viewHolder);
            }else {
                viewHolder=(ViewHolder) convertView.getTag();
                view1=convertView;
            }
            // Reuses the activity's projectBean field as scratch; onItemClick reassigns it before
            // use, so the two uses do not clash.
            projectBean=mList.get(position);
            // Concatenating with "" makes a null name show as the text "null" rather than
            // throwing.
            viewHolder.tx_projectName.setText(""+projectBean.getProjectName());
            viewHolder.tx_projectBillName.setText(""+projectBean.getInvoiceTitle());
            return view1;
        }

        class ViewHolder {
            TextView tx_projectName;
            TextView tx_projectBillName;
        }
    }
}
