/*
 * Assigns ScoreActivity's score text, product grid and back container from the layout by id,
 * failing when a view is missing or of another type. unbind clears the three fields again.
 */
package com.jaldavan.activities.other;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaldavan.activities.R;

public class ScoreActivity$$ViewBinder<T extends com.jaldavan.activities.other.ScoreActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tx_score_shop_score, "field 'txScoreShopScore'");
        target.txScoreShopScore = finder.castView(view, R.id.tx_score_shop_score, "field 'txScoreShopScore'");
        view = finder.findRequiredView(source, R.id.grid_score_shop, "field 'gridScoreShop'");
        target.gridScoreShop = finder.castView(view, R.id.grid_score_shop, "field 'gridScoreShop'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
    }

    /**
     * Nulls the same three fields that bind sets, so the activity no longer holds them after
     * unbinding.
     */
    @Override
    public void unbind(T target) {
        target.txScoreShopScore = null;
        target.gridScoreShop = null;
        target.back = null;
    }
}
