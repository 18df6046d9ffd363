/*
 * Fills the view fields of a CarViewHolder from a row view, and clears them again. bind looks up
 * each field's id under the given source through the finder, which requires the view to exist and
 * casts it to the field's declared widget type. unbind sets the same seven fields back to null.
 */
package com.jaldavan.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class TripItemAdapter$CarViewHolder$$ViewBinder<T extends TripItemAdapter.CarViewHolder>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T holder, Object source)
  {
    // Each lookup passes the field description twice. A missing id or a view of the wrong widget
    // type therefore fails with a message that names this field rather than a bare cast error.
    holder.imgTitleIcon = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.img_title_icon, "field 'imgTitleIcon'"), R.id.img_title_icon, "field 'imgTitleIcon'"));
    holder.txTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_title, "field 'txTitle'"), R.id.tx_title, "field 'txTitle'"));
    holder.layoutTitle = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'"), R.id.layout_title, "field 'layoutTitle'"));
    holder.txCarTime = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_car_time, "field 'txCarTime'"), R.id.tx_car_time, "field 'txCarTime'"));
    holder.txCarFrom = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_car_from, "field 'txCarFrom'"), R.id.tx_car_from, "field 'txCarFrom'"));
    holder.txCarTo = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_car_to, "field 'txCarTo'"), R.id.tx_car_to, "field 'txCarTo'"));
    holder.txScoreBusiness = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tx_score_business, "field 'txScoreBusiness'"), R.id.tx_score_business, "field 'txScoreBusiness'"));
  }
  
  @Override
  public void unbind(T holder)
  {
    // Nulling every field drops the holder's references to the row views, so bind must run again
    // before the holder is used.
    holder.imgTitleIcon = null;
    holder.txTitle = null;
    holder.layoutTitle = null;
    holder.txCarTime = null;
    holder.txCarFrom = null;
    holder.txCarTo = null;
    holder.txScoreBusiness = null;
  }
}
