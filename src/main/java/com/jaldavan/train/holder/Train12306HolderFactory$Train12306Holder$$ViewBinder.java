/*
 * Binds the five view fields of Train12306Holder by id. ButterKnife.bind in the holder's
 * constructor finds this class by name and calls bind, which looks up each id in the source view,
 * casts it to the field's type and stores it. findRequiredView fails with a message naming the
 * field when an id is missing, so the layout and the holder's @Bind fields must stay in step.
 * unbind clears all five references.
 */
package com.jaldavan.train.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class Train12306HolderFactory$Train12306Holder$$ViewBinder<T extends Train12306HolderFactory.Train12306Holder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cl_not_logined_container, "field 'clNotLoginedContainer'");
        target.clNotLoginedContainer = finder.castView(view, R.id.cl_not_logined_container, "field 'clNotLoginedContainer'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view = finder.findRequiredView(source, R.id.ll_logined_container, "field 'llLoginedContainer'");
        target.llLoginedContainer = finder.castView(view, R.id.ll_logined_container, "field 'llLoginedContainer'");
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_switch_account, "field 'tvSwitchAccount'");
        target.tvSwitchAccount = finder.castView(view, R.id.tv_switch_account, "field 'tvSwitchAccount'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the holder no longer refers to its views, so its fields must not be used
        // until bind runs again.
        target.clNotLoginedContainer = null;
        target.tvLogin = null;
        target.llLoginedContainer = null;
        target.tvUserName = null;
        target.tvSwitchAccount = null;
    }
}
