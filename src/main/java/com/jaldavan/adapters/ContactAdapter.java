/*
 * Shows contacts as rows of name and phone number, grouped under header letters taken from each
 * contact's sort key. getSortLetter turns a sort key into an upper-case pinyin string, or "#" when
 * there is no usable key. The constructor and removeContact build letterIndex, which records the
 * first position of each letter, and pass it to the QuickAlphabeticBar so the bar can jump to a
 * group. getView shows the header only on the first row of each run of one letter. Headers and the
 * index only match when rows with the same letter sit next to each other in the list.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaldavan.activities.R;
import com.jaldavan.entity.ContactBean;
import com.jaldavan.utils.PinyinUtils;
import com.jaldavan.widget.QuickAlphabeticBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * 按首字母分类排序的通讯录
 */

public class ContactAdapter extends BaseAdapter {

    /**
     * The caller's list, kept by reference; removeContact changes it in place.
     */
    private List<ContactBean> contacts;
    private LayoutInflater inflater;
    /**
     * Maps each sort letter to the first position where it occurs. It is built in the
     * constructor, handed to the bar, and rebuilt after each removal.
     */
    private HashMap<String, Integer> letterIndex;
    /**
     * Gets letterIndex again after each rebuild so its jumps match the current positions.
     */
    private QuickAlphabeticBar bar;
    @SuppressWarnings("unused")
    private String[] sections;
    private Context context;

    /**
     * 设置适配器
     *
     * @param context 上下文
     * @param bar     右侧快速字母导航部件
     */
    public ContactAdapter(Context context, List<ContactBean> contacts, QuickAlphabeticBar bar) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.contacts = contacts;
        this.bar = bar;
        letterIndex = new HashMap<>();
        // Given a temporary size, then replaced by the sorted letters once they are known.
        sections = new String[contacts.size()];
        for (int i = 0; i < contacts.size(); i++) {
            // 当前汉语拼音首字母
            String currentStr = getSortLetter(contacts.get(i).getSortKey());
            // Only the first occurrence is stored, so each letter points to the top of its group.
            if (!letterIndex.containsKey(currentStr)) {
                letterIndex.put(currentStr, i);
            }
        }
        Set<String> sectionLetters = letterIndex.keySet();
        // 将set转为list方便排序
        ArrayList<String> sectionList = new ArrayList<>(sectionLetters);
        // 字母排序
        Collections.sort(sectionList);
        // The distinct letters, sorted, become the sections array, with "#" sorting before the
        // upper-case letters.
        sections = new String[sectionList.size()];
        sectionList.toArray(sections);
        // 将导航条中的字母滑动索引设置好
        bar.setAlphaIndexer(letterIndex);
    }

    /**
     * @param position 选中的位置
     */
    public void removeContact(int position) {
        // The position must be valid for the list. Removing a row shifts every later position down
        // by one, so the whole index is rebuilt instead of adjusted.
        contacts.remove(position);
        letterIndex.clear();
        for (int i = 0; i < contacts.size(); i++) {
            String currentStr = getSortLetter(contacts.get(i).getSortKey());
            if (!letterIndex.containsKey(currentStr)) {
                letterIndex.put(currentStr, i);
            }
        }
        bar.setAlphaIndexer(letterIndex);
    }

    /**
     * 重写getCount方法，返回数据数量
     *
     * @return int 长度
     */
    @Override
    public int getCount() {
        return contacts.size();
    }

    /**
     * 重写getItem方法，获取指定索引的值
     *
     * @param position 索引
     * @return Object
     */
    @Override
    public Object getItem(int position) {
        // 根据索引获取相应的数据
        return contacts.get(position);
    }

    /**
     * 重写getItemId方法，获取指定索引的ID
     *
     * @param position 索引
     * @return long
     */
    @Override
    public long getItemId(int position) {
        // Ids are positions, so after removeContact the same id refers to a different contact.
        return position;
    }

    /**
     * 重写getView方法，自定义View的样式
     *
     * @param position    索引
     * @param convertView 复用的View
     * @param parent      父级View
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, and the holder is stored as the tag so recycled rows
            // skip the lookups.
            convertView = inflater.inflate(R.layout.contact_list_item, null);
            holder = new ContactViewHolder();
            holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.numberView = (TextView) convertView.findViewById(R.id.number);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        // 获取data对象
        ContactBean contact = contacts.get(position);
        String desplayName = contact.getDesplayName();
        String phoneNum = contact.getPhoneNum();

        holder.nameView.setText(desplayName);
        holder.numberView.setText(phoneNum);

        // Row 0 is compared with " ", which getSortLetter never returns, so the first row always
        // shows its header.
        String currentStr = getSortLetter(contact.getSortKey());
        String previewStr = (position - 1) >= 0 ? getSortLetter(contacts.get(position - 1).getSortKey())
                : " ";
        if (!previewStr.equals(currentStr)) {
            holder.alphaView.setVisibility(View.VISIBLE);
            holder.alphaView.setText(currentStr);
        } else {
            // Hidden when the previous row has the same letter, which also clears a header left on
            // a recycled row.
            holder.alphaView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     *
     * @param sortKey 排序关键字
     * @return String 大写英文字母
     */
    private String getSortLetter(String sortKey) {
        // Null or whitespace-only keys fall into the "#" group.
        if (sortKey == null) {
            return "#";
        }
        if (sortKey.trim().length() == 0) {
            return "#";
        }
        String pinyin = PinyinUtils.getPinyin(sortKey);
        // The whole pinyin string must be ASCII letters; if PinyinUtils returns "b" the result is
        // "B", while "b2" or an empty result gives "#".
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(pinyin).matches()) {
            return pinyin.toUpperCase();
        } else {
            return "#";
        }
    }

    private static class ContactViewHolder {
        TextView alphaView;
        TextView nameView;//name
        TextView numberView;// number
    }
}
