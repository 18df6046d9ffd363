/*
 * Lists saved passengers, showing each row as one styled text of name, phone and, for the current
 * user, a tag drawn as an image. Row taps go through the adapter itself, which is the row's
 * OnClickListener. It reads the position from the name text's tag, which onBindViewHolder sets.
 * Delete taps pass the icon to deleteClickListener with the position in its tag. In delete mode
 * the icon appears for everyone except the current user, and the last row hides its bottom
 * divider.
 */
package com.jaldavan.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldavel.commonlib.util.DisplayUtil;
import com.daldavel.commonlib.util.SpanUtils;
import com.daldavel.commonlib.util.StringUtils;
import com.jaldavan.activities.R;
import com.jaldavan.widget.drawable.ShapeTextDrawable;
import com.util.activities.DiDi_Buy_Bus_People;

import java.util.List;

public class DiDiCommUserRecyclerViewAdapter extends
		RecyclerView.Adapter<DiDiCommUserRecyclerViewAdapter.ViewHolder>
		implements View.OnClickListener {

	private List<DiDi_Buy_Bus_People> people;
	private OnPeopleClickListener clickListener;
	private Context context;

	/**
	 * Starts false. setDeleteMode only stores the flag, so rows change when they are next bound.
	 */
	private boolean deleteMode;
	private View.OnClickListener deleteClickListener;

	/**
	 * isSelf calls equals on this value, so it must not be null.
	 */
	private String selfUserId;

	public DiDiCommUserRecyclerViewAdapter(Context context, String selfUserId,
			List<DiDi_Buy_Bus_People> people, OnPeopleClickListener click) {
		this.context = context;
		this.selfUserId = selfUserId;
		this.people = people;
		this.clickListener = click;
		deleteMode = false;
	}

	public boolean isDeleteMode() {
		return deleteMode;
	}

	@Override
	public int getItemCount() {
		return people.size();
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			// Works because onCreateViewHolder registers this adapter on the row root and
			// onBindViewHolder stores the position in the name text's tag.
			clickListener.onClick(v, (int) v
					.findViewById(R.id.car_user_item_tv).getTag());
		}
	}

	public List<DiDi_Buy_Bus_People> getPeople() {
		return this.people;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.car_user_list_item, parent, false);
		view.setOnClickListener(this);
		return new ViewHolder(view);
	}

	public void setPeople(List<DiDi_Buy_Bus_People> people) {
		this.people = people;
	}

	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
	}

	public void setDeleteClickListener(View.OnClickListener clickListener) {
		this.deleteClickListener = clickListener;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		DiDi_Buy_Bus_People person = people.get(position);
		String name = person.getName();
		String phone = StringUtils.orEmpty(person.getPhone());

		SpanUtils span = new SpanUtils();
		if (!TextUtils.isEmpty(name)) {
			span.append(name).setFontSize(14, true)
					.setForegroundColor(ContextCompat.getColor(context, R.color.C333333));
			// The four-space gap is added only when a name comes first. With an empty name the
			// phone stands alone, and a null phone becomes "".
			phone = "    " + phone;
		}

		span.append(phone).setFontSize(14, true)
				.setForegroundColor(ContextCompat.getColor(context, R.color.C333333));
		span.append("  ");

		// The self tag follows the two spaces appended above.
		if (isSelf(person)) {
			Drawable selfTag = createSelfTagDrawable(context);
			span.appendImage(selfTag);
		}

		holder.nameText.setText(span.create());
		holder.nameText.setTag(position);
		if (deleteMode) {
			if (isSelf(person)) {
				// The current user's own entry never offers delete.
				holder.deleteImage.setVisibility(View.GONE);
			} else {
				holder.deleteImage.setVisibility(View.VISIBLE);
			}
		} else {
			holder.deleteImage.setVisibility(View.GONE);
		}
		holder.deleteImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is put on the clicked icon for deleteClickListener to read. That
				// listener must be set before any delete tap.
				v.setTag(position);
				deleteClickListener.onClick(v);
			}
		});
		// Both branches set visibility, because recycled rows would otherwise keep the divider
		// state of another position.
		if (position == people.size() - 1) {
			holder.bottomLine.setVisibility(View.GONE);
		} else {

			holder.bottomLine.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds the "自己" tag as a filled rectangle (shape 0), with 12-size text and 2dp corners. The
	 * Rect passed in holds 4dp, 3dp, 4dp, 3dp.
	 */
	private Drawable createSelfTagDrawable(Context context) {
		int x = DisplayUtil.dpToPx(context, 4.0F);
		int y = DisplayUtil.dpToPx(context, 3.0F);
		GradientDrawable drawable = new ShapeTextDrawable(context, "自己", 12,
				ContextCompat.getColor(context, R.color.CFFFFFF), new Rect(x,
						y, x, y));
		drawable.setShape(0);
		drawable.setColor(ContextCompat.getColor(context, R.color.C7FBCFF));
		drawable.setCornerRadius(DisplayUtil.dpToPx(context, 2.0F));
		return drawable;
	}

	public boolean isSelf(DiDi_Buy_Bus_People people) {
		// A person with a null user id is not the current user.
		return selfUserId.equals(people.getUserId());

	}

	public interface OnPeopleClickListener {
		/**
		 * Receives the tapped row and the position read from its tag.
		 */
		void onClick(View view, int position);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {

		View bottomLine;
		ImageView deleteImage;
		TextView nameText;

		public ViewHolder(View view) {
			super(view);

			deleteImage = (ImageView) view.findViewById(R.id.layout_delete_img);
			nameText = (TextView) view.findViewById(R.id.car_user_item_tv);
			bottomLine = view.findViewById(R.id.line_bottom);
		}
	}

}
