/*
 * A package-private holder with one TextView field that is set and read directly.
 */
package com.jaldavan.adapters;

import android.widget.TextView;

class ViewHolder{
        TextView textView;
    }
