// Stand-in for MagicIndicator: a small working replacement with the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/** Marks the selected tab; given each title's bounds within the navigator. */
public interface IPagerIndicator {

    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageSelected(int position);
}
