/*
 * Declares a class with no properties or methods, so instances hold no state.
 */
package com.jaldavan.bookingapproval.bean

class  ApprovalMarkReadModel {
}
