/*
 * Connects TrainOrderExitActivity's annotated fields and its click handler to the views in the
 * activity's layout. bind looks up each required view by id, casts it to the field's type and
 * stores it on the target, then attaches a click listener to the confirm view. unbind clears the
 * same seven view fields, so the activity must not touch them after that call.
 */
package com.jaldavan.activities.order.trainorder;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaldavan.activities.R;

public class TrainOrderExitActivity$$ViewBinder <T extends TrainOrderExitActivity> implements
        ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder,final T target,Object source){
        // Each lookup is required: if the layout lacks the id, the lookup fails with a message
        // naming the field given in the description string, instead of leaving the field null.
        target.lstTrainExitOrder = finder.castView((View) finder.findRequiredView
                (source, R.id.lst_train_exitOrder, "field 'lstTrainExitOrder'"),
                R.id.lst_train_exitOrder, "field 'lstTrainExitOrder'");

        target.txTrainExitPrice = finder.castView((View) finder.findRequiredView
                (source, R.id.tx_train_exitPrice, "field 'txTrainExitPrice'"),
                R.id.tx_train_exitPrice, "field 'txTrainExitPrice'");

        target.txTrainExitReal = finder.castView((View) finder.findRequiredView
                (source, R.id.tx_train_exitReal, "field 'txTrainExitReal'"),
                R.id.tx_train_exitReal, "field 'txTrainExitReal'");

        target.txTrainExitExitMoney = finder.castView((View) finder.findRequiredView
                (source, R.id.tx_train_exitExitMoney, "field 'txTrainExitExitMoney'"),
                R.id.tx_train_exitExitMoney, "field 'txTrainExitExitMoney'");

        target.mRelaRetrunexit = finder.castView((View) finder.findRequiredView
                (source, R.id.rela_retrunExit, "field 'mRelaRetrunexit'"),
                R.id.rela_retrunExit, "field 'mRelaRetrunexit'");

        target.mLstTrainReturnExitOrder = finder.castView((View) finder.findRequiredView
                (source, R.id.lst_train_returnExitOrder, "field 'mLstTrainReturnExitOrder'"),
                R.id.lst_train_returnExitOrder, "field 'mLstTrainReturnExitOrder'");

        target.mTxReturn = finder.castView((View) finder.findRequiredView
                (source, R.id.tx_return, "field 'mTxReturn'"),
                R.id.tx_return, "field 'mTxReturn'");

        View view;

        // The confirm view is not kept in a field; it is only fetched so that its listener can be
        // attached.
        view = finder.findRequiredView(source, R.id.tx_sureExit, "method 'click'");

        // The debouncing listener suppresses rapid repeat taps, so a double tap on the confirm
        // view does not send two refund requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the seven view fields are cleared here; the click listener stays on the confirm
        // view and still holds the target.
        target.lstTrainExitOrder = null;
        target.txTrainExitPrice = null;
        target.txTrainExitReal = null;
        target.txTrainExitExitMoney = null;
        target.mRelaRetrunexit = null;
        target.mLstTrainReturnExitOrder = null;
        target.mTxReturn = null;
    }
}
