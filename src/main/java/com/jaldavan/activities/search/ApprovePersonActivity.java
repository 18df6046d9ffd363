/*
 * Lets the user pick one approver from a list handed in by the caller, filter that list by name,
 * and return the tapped entry. startActivity puts the list into the launch intent and starts this
 * screen for a result. initView builds the search UI, wires the adapter, and loads the list with
 * setNewData. A tap puts the chosen model under APPROVE_PERSON_KEY with RESULT_OK and finishes.
 * checkData supplies the name-matching rule that the base search class applies to finalResult.
 */
package com.jaldavan.activities.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.util.ClickUtils;
import com.jaldavan.activities.R;
import com.jaldavan.adapters.base.MulitStatusAdapterWapper;
import com.jaldavan.adapters.search.ApprovePersonAdapter;
import com.jaldavan.base.BaseSearchActivity;
import com.jaldavan.entity.ApprovePersonModel;
import com.jaldavan.listeners.ViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ApprovePersonActivity extends BaseSearchActivity<ApprovePersonModel, ApprovePersonAdapter> {
    public static final String APPROVE_PERSON_KEY = "APPROVE_PERSON_KEY";
    /**
     * Key under which the caller's list travels in the launch intent; initView reads it back with
     * this same key.
     */
    private static final String APPROVE_PERSON_LIST_KEY = "APPROVE_PERSON_KEY";

    /**
     * The caller receives the pick in onActivityResult with the given requestCode, and reads the
     * model from APPROVE_PERSON_KEY.
     */
    public static void startActivity(Activity activity, ArrayList<ApprovePersonModel> alreadySelectList, int requestCode) {
        Intent intent = new Intent(activity, ApprovePersonActivity.class);
        intent.putExtra(APPROVE_PERSON_LIST_KEY, alreadySelectList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected List<ApprovePersonModel> checkData(List<ApprovePersonModel> resultList, String input) {
        // Appends each entry of finalResult whose person name contains the input as a
        // case-sensitive substring; an empty input matches every entry, since every string
        // contains the empty string.
        for (ApprovePersonModel model : finalResult) {
            if (model.getPersonName().contains(input))
                resultList.add(model);
        }
        return resultList;
    }

    @Override
    protected MulitStatusAdapterWapper<ApprovePersonAdapter> getResultAdapter(List<ApprovePersonModel> resultData) {
        return new MulitStatusAdapterWapper<>(new ApprovePersonAdapter(resultData));
    }

    @Override
    public int getLayouId() {
        return R.layout.layout_recycleview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        new Builder(this)
                .setTitleVisibility(View.VISIBLE)
                .setTitle("选择审批人")
                .setTitleBarBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setTitleBarHomeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        trunToMainActivity();
                    }
                })
                .setHint("请输入姓名/花名")
                .setEmptyHint("还未指定审批人哦！")
                .setDoneVisibility(View.GONE)
                .setBackVisibility(View.GONE)
                .show();
        mulitStatusAdapterWapper.getAdapter().setItemClickListener(new ViewItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                ClickUtils.avoidDoubleClick(view);
                ApprovePersonModel model = adapterData.get(position);
                Intent intent = new Intent();
                intent.putExtra(APPROVE_PERSON_KEY, model);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });


        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mulitStatusAdapterWapper);

        // The cast is unchecked, and whatever list arrived goes straight to setNewData; it is null
        // if the screen was started without this extra.
        ArrayList<ApprovePersonModel> list = (ArrayList) getIntent().getSerializableExtra(APPROVE_PERSON_LIST_KEY);
        setNewData(list);
    }
}
