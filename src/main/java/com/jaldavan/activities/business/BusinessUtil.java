/*
 * Turns the boolean intent extra INTENT_TRAINING_KEY into an int flag, 1 or 0; when the extra is
 * absent it counts as false and gives 0.
 */
package com.jaldavan.activities.business;

import android.content.Intent;

public class BusinessUtil {

    /**
     * @return INTENT_TRAINING_KEY 为 true 时返回 1，否则返回 0
     */
    public static int isTravelApproval(Intent data) {
        int result = 0;
        if (data.getBooleanExtra(BusinessInputActivity.INTENT_TRAINING_KEY, false)) {
            result = 1;
        }
        return result;
    }

}
