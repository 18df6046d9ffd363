package com.jaldavan.hotel;

/**
 * Holds the stay label of the hotel detail screen ("共N晚(MM-dd-MM-dd)") for the room info shown from it.
 */
public class HotelRoomInfoHelperHolder {
    public static String stayDateText;
}
