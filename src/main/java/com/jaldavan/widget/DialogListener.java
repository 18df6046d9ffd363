/*
 * Declares one callback that hands an arbitrary object to its implementer.
 */
package com.jaldavan.widget;

public interface DialogListener {

	void refreshActivity(Object object);
	
}
