/*
 * Shows editable contact name and phone fields for a ContactBean and writes the user's edits
 * straight back into that bean. LinkManHolder fills both EditTexts on bind and tags each one with
 * the bean and a slot number: 0 for name, 1 for phone. One shared ContactTextWatcher is set up
 * from those tags and attached to whichever field gains focus, then detached when focus leaves.
 * Each keystroke therefore updates only the matching bean property. The select icon posts
 * SELECT_LINK_MAN so another part of the program can pick a contact.
 */
package com.jaldavan.train.holder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldavel.commonlib.holder.AutoTypeViewHolderFactory;
import com.daldavel.commonlib.holder.BaseAutoTypeViewHolder;
import com.jaldavan.activities.R;
import com.jaldavan.entity.ContactBean;
import com.jaldavan.entity.event.Event;
import com.jaldavan.entity.event.EventBusUtil;
import com.jaldavan.entity.event.EventCode;

/**
 * 描述：联系人姓名、手机号输入
 */
public class TrainLinkManHolderFactory extends AutoTypeViewHolderFactory<ContactBean, TrainLinkManHolderFactory.LinkManHolder> {

    public TrainLinkManHolderFactory(ContactBean t) {
        super(t);
    }

    @Override
    protected LinkManHolder createViewHolder(ViewGroup parent, int viewType) {
        View linkManView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_link_man, parent, false);
        return new LinkManHolder(linkManView);
    }

    public static class LinkManHolder extends BaseAutoTypeViewHolder<ContactBean, LinkManHolder> {

        @Bind(R.id.et_link_man_name_value)
        EditText etLinkManNameValue;
        @Bind(R.id.et_link_man_phone_value)
        EditText etLinkManPhoneValue;

        public LinkManHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A single watcher serves both fields. This works only because at most one field, the
         * focused one, has it attached at a time.
         */
        public ContactTextWatcher contactWatcher = new ContactTextWatcher();

        @OnClick(R.id.iv_select_link_man)
        public void onViewClicked() {
            //通知选择联系人
            EventBusUtil.sendEvent(new Event<>(EventCode.SELECT_LINK_MAN));
        }

        @Override
        public void onBindData(LinkManHolder holder, ContactBean data, int position) {
            //联系人姓名处理
            String contactName = data.getDesplayName();
            etLinkManNameValue.setText(TextUtils.isEmpty(contactName) ? "" : contactName);
            // The bean and slot tags are read by focusListener when the field gains focus. The
            // slot numbers must match the cases in ContactTextWatcher.afterTextChanged.
            etLinkManNameValue.setTag(R.id.item_obj, data);
            etLinkManNameValue.setTag(R.id.tag_position, 0);
            etLinkManNameValue.setOnFocusChangeListener(focusListener);
            //联系人手机号处理
            String phoneNum = data.getPhoneNum();
            etLinkManPhoneValue.setText(TextUtils.isEmpty(phoneNum) ? "" : phoneNum);
            etLinkManPhoneValue.setTag(R.id.item_obj, data);
            etLinkManPhoneValue.setTag(R.id.tag_position, 1);
            etLinkManPhoneValue.setOnFocusChangeListener(focusListener);
        }

        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {//设置监听
                    // The cast unboxes the Integer tag, so onBindData must have run before either
                    // field can take focus.
                    int position = (int) view.getTag(R.id.tag_position);
                    contactWatcher.setPosition(position);
                    ContactBean contactBean = (ContactBean) view.getTag(R.id.item_obj);
                    contactWatcher.setContact(contactBean);
                    ((EditText) view).addTextChangedListener(contactWatcher);
                } else {//移除监听
                    // Resetting to -1 and null leaves the watcher pointing at no bean once it is
                    // detached.
                    contactWatcher.setPosition(-1);
                    contactWatcher.setContact(null);
                    ((EditText) view).removeTextChangedListener(contactWatcher);
                }
            }
        };

        public static class ContactTextWatcher implements TextWatcher {
            private ContactBean contact;
            /**
             * -1 means no field is attached. afterTextChanged acts only for 0 (name) and 1 (phone)
             * and does nothing for any other value.
             */
            private int position = -1;

            public void setPosition(int position) {
                this.position = position;
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Each change copies the whole field text. For example, typing "8" after "13"
                // stores "138" through setPhoneNum, not just the new character.
                switch (position) {
                    case 0://姓名
                        contact.setDesplayName(text);
                        break;
                    case 1://手机号
                        contact.setPhoneNum(text);
                        break;
                }
            }

            public void setContact(ContactBean contact) {
                this.contact = contact;
            }
        }
    }
}
