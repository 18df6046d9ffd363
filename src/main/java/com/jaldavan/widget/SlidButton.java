/*
 * Wraps SwitchCompat so that the checked state is reported to its OnChangedListener with one
 * boolean.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A sliding on/off button that reports each change of state to its OnChangedListener.
 */
public class SlidButton extends SwitchCompat {

    public interface OnChangedListener {
        void OnChanged(boolean checkState);
    }

    public SlidButton(Context context) {
        super(context);
    }

    public SlidButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener replaces any earlier OnCheckedChangeListener. It fires whenever the checked
     * state changes, including through setChecked in code, and not when the state is set to the
     * value it already has.
     */
    public void SetOnChangedListener(final OnChangedListener listener) {
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.OnChanged(isChecked);
            }
        });
    }
}
