/*
 * Declares an empty class named CarImageActivity with no members.
 */
package com.jaldavan.activities.pick_up_car

class CarImageActivity
