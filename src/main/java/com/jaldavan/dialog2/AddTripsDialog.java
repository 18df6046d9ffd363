/*
 * Shows one shared dialog offering hotel, flight and train entries. Each choice starts the
 * matching query activity with extras "from" = 1 and a "type" (1 hotel, 3 flight, 2 train), then
 * dismisses the dialog. The dialog is kept in a static field so isShowing and setOnDismissListener
 * can reach it. A wrapping dismiss listener clears that field when the dismissed dialog is the
 * current one, then forwards the event to any listener the caller supplied.
 */
package com.jaldavan.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.TicketQueryActivity;
import com.jaldavan.hotel.HotelTicketQueryNew;
import com.jaldavan.train.TrainQueryActivityNew;

/**
 * @descpription: 添加行程弹窗
 */
public class AddTripsDialog {
    /**
     * Null when no dialog has been shown or after the current one is dismissed; while set, it
     * keeps the dialog and its Context reachable.
     */
    static AlertDialog dialog = null;

    /**
     * Returns false when no dialog is held.
     */
    public static boolean isShowing(){
        if(dialog != null)
            return dialog.isShowing();
        return  false;
    }

    public static void show(final Context context){
        // Each call replaces the static reference; an earlier dialog still open is not dismissed
        // here, and its later dismiss leaves the field alone because of the identity check.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setOnDismissListener(clearOnDismiss(null));
        dialog.show();
        Window window = dialog.getWindow();
        // The custom layout is installed on the window after show().
        window.setContentView(R.layout.dialog_add_trips);
        LinearLayout flight = window.findViewById(R.id.layout_flight_trip_add);
        LinearLayout train = window.findViewById(R.id.layout_train_trip_add);
        LinearLayout hotel = window.findViewById(R.id.layout_hotel_trip_add);
        hotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 酒店
                Intent i = new Intent(context, HotelTicketQueryNew.class);
                // The target activity reads the "from" and "type" extras.
                i.putExtra("from", 1);
                i.putExtra("type", 1);
                context.startActivity(i);
                dialog.dismiss();
            }
        });
        flight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 机票
                Intent i = new Intent(context, TicketQueryActivity.class);
                i.putExtra("from", 1);
                i.putExtra("type", 3);
                context.startActivity(i);
                dialog.dismiss();
            }
        });
        // A view keeps only one click listener, so this replaces the identical flight listener set
        // just above.
        flight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 机票
                Intent i = new Intent(context, TicketQueryActivity.class);
                i.putExtra("from", 1);
                i.putExtra("type", 3);
                context.startActivity(i);
                dialog.dismiss();
            }
        });
        train.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 火车
                Intent i = new Intent(context, TrainQueryActivityNew.class);
                i.putExtra("from", 1);
                i.putExtra("type", 2);
                context.startActivity(i);
                dialog.dismiss();
            }
        });
        window.getAttributes();
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawableResource(R.color.transparent);
    }
    /**
     * This applies to the dialog from the last show; calling it before any show, or after that
     * dialog is dismissed, throws NullPointerException.
     */
    public static void setOnDismissListener(DialogInterface.OnDismissListener listener){
        // The caller's listener is wrapped so the field is still cleared; this replaces the
        // clearing-only listener installed by show.
        dialog.setOnDismissListener(clearOnDismiss(listener));
    }

    private static DialogInterface.OnDismissListener clearOnDismiss(
            final DialogInterface.OnDismissListener listener) {
        return new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The identity check keeps the dismissal of an older dialog from clearing the
                // reference to a newer one.
                if (dialog == d)
                    dialog = null;
                // The listener may be null, as it is when show installs the wrapper.
                if (listener != null)
                    listener.onDismiss(d);
            }
        };
    }
}
