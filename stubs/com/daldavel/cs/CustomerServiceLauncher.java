/*
 * Stand-in for the online customer-service chat screen (outside chat SDK). Opening a chat starts
 * a session with the given agent seat in CsClient and tells the user so; no chat runs here.
 */
package com.daldavel.cs;

import android.content.Context;
import android.widget.Toast;

public class CustomerServiceLauncher {

    public static void launch(Context context, String title, String agentSeat) {
        CsClient.open(agentSeat);
        Toast.makeText(context, title, Toast.LENGTH_SHORT).show();
    }
}
