/*
 * Carries an integer action code, with an optional message and HTTP call error for that action.
 */
package com.daldavel.commonlib.model

import com.daldavel.commonlib.http.exception.HttpCallException

class ActionResult(val action: Int) {
    var message: String? = null
    var error: HttpCallException? = null
    companion object {
        const val ACTION_1 = 1
        const val ACTION_2 = 2
        const val ACTION_4 = 4
        const val ACTION_16 = 16
    }

}
