package com.jaldavan.car.bean

/**
 * 空的
 */
class EmptyBean{

}
