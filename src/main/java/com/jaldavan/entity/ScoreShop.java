/*
 * Declares an empty class with no fields or methods.
 */
package com.jaldavan.entity;

public class ScoreShop {

}
