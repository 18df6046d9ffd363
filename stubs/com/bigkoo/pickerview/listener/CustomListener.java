// Part of the stand-in option/time picker (com.bigkoo.pickerview), written for this project from
// its callers: hands the caller's own header layout (title, confirm and cancel buttons) to it
// once it is inflated, so the caller can wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
