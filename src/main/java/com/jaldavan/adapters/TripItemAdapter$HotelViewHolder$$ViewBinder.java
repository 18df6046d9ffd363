/*
 * Binds the six TextView fields of a HotelViewHolder to views in a hotel row, and nulls them on
 * unbind. Each id must be present under source and must be a TextView, or the finder fails with a
 * message naming the field.
 */
package com.jaldavan.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TripItemAdapter$HotelViewHolder$$ViewBinder<T extends TripItemAdapter.HotelViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    holder.txTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_title, "field 'txTitle'"), R.id.tx_title, "field 'txTitle'"));
    // The hotel row uses the tx_car_time id for its time text, so the hotel layout must contain a
    // view with that id.
    holder.txCarTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_car_time, "field 'txCarTime'"), R.id.tx_car_time, "field 'txCarTime'"));
    holder.txHotelFrom = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_hotel_from, "field 'txHotelFrom'"), R.id.tx_hotel_from, "field 'txHotelFrom'"));
    holder.txHotelTo = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_hotel_to, "field 'txHotelTo'"), R.id.tx_hotel_to, "field 'txHotelTo'"));
    holder.txScoreBusiness = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_score_business, "field 'txScoreBusiness'"), R.id.tx_score_business, "field 'txScoreBusiness'"));
    holder.txHotelAddress = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_hotel_address, "field 'txHotelAddress'"), R.id.tx_hotel_address, "field 'txHotelAddress'"));
  }
  
  @Override
  public void unbind(T holder)
  {
    // Clearing the fields lets the holder outlive its row without keeping the row views.
    holder.txTitle = null;
    holder.txCarTime = null;
    holder.txHotelFrom = null;
    holder.txHotelTo = null;
    holder.txScoreBusiness = null;
    holder.txHotelAddress = null;
  }
}
