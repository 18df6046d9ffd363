// Stand-in for MagicIndicator: a small working replacement with the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** One tab title; told when its page is selected or left. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
