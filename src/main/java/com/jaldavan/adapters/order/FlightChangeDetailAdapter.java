/*
 * Renders one list row per changed flight leg from a list of ChangeOrderItem. getView reuses a
 * recycled row when one is offered, or inflates a new one and attaches a ButterKnife-bound
 * ViewHolder as its tag. It then writes the title, the departure and arrival cities, times, and
 * airports into the holder's text views. Times are cut down to hour and minute, and a time that
 * fails to parse leaves its field blank.
 */
package com.jaldavan.adapters.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.order.ChangeOrderItem;
import com.jaldavan.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class FlightChangeDetailAdapter extends BaseAdapter {
    private Context context;
    private List<ChangeOrderItem> items;

    public FlightChangeDetailAdapter(Context context, List<ChangeOrderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Count and lookup go straight to the list, so the list must be non-null and must not
        // change without the list view being refreshed.
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids are not stable when items are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no row is available to recycle. The tag set here is what lets later
        // calls reuse the holder without looking the views up again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_flight_change_detail, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ChangeOrderItem item = items.get(i);
        // The title joins the company name and flight number with no gap, then adds two spaces,
        // the date part, two spaces, and the cabin code followed by "舱". For example, company X,
        // number 123, and cabin Y give "X123  <date>  Y舱".
        viewHolder.textFlightOrderChangeTitle.setText(
                item.getFlightCompanyName() + item.getFlightNo() + "  " +
                        item.getFlightDate().split(" ")[0] + "  " +
                        item.getCabinCode() + "舱");
        viewHolder.textFlightOrderChangeStartcity.setText(item.getCityFromName());
        try {
            // The departure time must match "yyyy-MM-dd HH:mm:ss", and only hour and minute are
            // shown: "... 08:05:00" gives "08:05". If parsing fails, the text view is cleared.
            viewHolder.textFlightOrderChangeStarttime.setText(
                    DateUtils.reformatDate("HH:mm", item.getDepartureTime(), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.textFlightOrderChangeStarttime.setText("");
        }
        // The airport name and terminal are joined with no separator.
        viewHolder.textFlightOrderChangeStartflight.setText(
                item.getDepAirportName() + item.getDepartureTerminal());

        viewHolder.textFlightOrderChangeEndcity.setText(item.getCityEndName());
        // The arrival time follows the same rule as the departure time: it is shown as HH:mm, or
        // left blank when the landing time does not parse.
        try {
            viewHolder.textFlightOrderChangeEndtime.setText(
                    DateUtils.reformatDate("HH:mm", item.getLandingTime(), "yyyy-MM-dd HH:mm:ss"));
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.textFlightOrderChangeEndtime.setText("");
        }
        viewHolder.textFlightOrderChangeEndflight.setText(
                item.getLandingAirportName() + item.getLandingTerminal());

        return view;
    }

    /**
     * The fields are package-visible rather than private because the generated ViewBinder assigns
     * them directly. The price view is bound, but getView never writes to it.
     */
    static class ViewHolder {
        @Bind(R.id.text_flight_order_change_title)
        TextView textFlightOrderChangeTitle;

        @Bind(R.id.text_flight_order_change_startcity)
        TextView textFlightOrderChangeStartcity;
        @Bind(R.id.text_flight_order_change_starttime)
        TextView textFlightOrderChangeStarttime;
        @Bind(R.id.text_flight_order_change_startflight)
        TextView textFlightOrderChangeStartflight;

        @Bind(R.id.text_flight_order_change_endcity)
        TextView textFlightOrderChangeEndcity;
        @Bind(R.id.text_flight_order_change_endtime)
        TextView textFlightOrderChangeEndtime;
        @Bind(R.id.text_flight_order_change_endflight)
        TextView textFlightOrderChangeEndflight;

        @Bind(R.id.text_flight_order_change_price)
        TextView textFlightOrderChangePrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
