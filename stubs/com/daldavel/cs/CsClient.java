/*
 * Stand-in for the online customer-service chat client (outside chat SDK). It holds the chat
 * session CustomerServiceLauncher opened; logout ends it.
 */
package com.daldavel.cs;

import android.app.Application;

public class CsClient {
    static Application application;
    private static String agentSeat;

    static void open(String seat) {
        agentSeat = seat;
    }

    public static void logout() {
        agentSeat = null;
    }
}
