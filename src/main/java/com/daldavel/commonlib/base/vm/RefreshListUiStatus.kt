/*
 * Holds one list request's outcome: the mode, the page, a bitmask of FLAG_ constants and one
 * RESULT_ code.
 */
package com.daldavel.commonlib.base.vm

class RefreshListUiStatus<T> {

    //1为刷新，其他为加载更多
    var mode = 1
    var list: List<T>? = null
    var flags = 0x00
    var state = 0

    companion object {

        const val FLAG_REFRESH_DATA = 0x01


        const val FLAG_REFRESH_ERROR = 0x02


        const val FLAG_LOAD_MORE_DATA = 0x04


        const val FLAG_LOAD_MORE_ERROR = 0x08


        const val FLAG_NO_MORE_DATA = 0x10


        const val RESULT_SUCCESS = 0


        const val RESULT_ERROR = 1


        const val RESULT_EXCEPTION = 2
    }

    /**
     * Returns true if any bit of the given mask is set, e.g. flags 0x11 matches FLAG_NO_MORE_DATA.
     */
    fun hasFlag(flag: Int): Boolean {
        return (flag and flags) != 0
    }
}
