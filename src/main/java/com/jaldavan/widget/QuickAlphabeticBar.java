package com.jaldavan.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.HashMap;

/**
 * The "#" and A to Z bar beside the contact list. Touching a letter moves the list to the first
 * row under it, as the adapter's alphaIndexer records.
 */
public class QuickAlphabeticBar extends MyLetterListView {

    private static final String[] HEADS = {"#"};

    private ListView listView;
    private HashMap<String, Integer> alphaIndexer;
    private int barHeight;

    public QuickAlphabeticBar(Context context, AttributeSet attrs) {
        super(context, attrs, HEADS);
        setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (listView != null && alphaIndexer != null && alphaIndexer.get(s) != null) {
                    listView.setSelection(alphaIndexer.get(s));
                }
            }
        });
    }

    /**
     * Takes the bar's height as laid out in the activity.
     */
    public void init(Activity activity) {
        barHeight = getHeight();
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setAlphaIndexer(HashMap<String, Integer> alphaIndexer) {
        this.alphaIndexer = alphaIndexer;
    }

    public void setHight(int height) {
        barHeight = height;
        if (height > 0) {
            getLayoutParams().height = height;
        }
    }
}
