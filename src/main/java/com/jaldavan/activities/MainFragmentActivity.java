package com.jaldavan.activities;

/** The home that the legacy screens return to: the tabbed main screen, under the name they start it by. */
public class MainFragmentActivity extends MainFunctionActivity {
}
