// Stand-in for MagicIndicator: a small working replacement with the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

/** What a badge's position is measured from. */
public enum BadgeAnchor {
    CONTENT_RIGHT,
    CONTENT_TOP
}
