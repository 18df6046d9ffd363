/*
 * Shows a loading layout through LoadSir and runs its frame animation while that layout is
 * attached. onAttach finds the image view and starts its AnimationDrawable, and onDetach then uses
 * the view reference saved there.
 */
package com.daldavel.commonlib.loadsir;

import app.module.ResourceIds;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {
    /**
     * Set in onAttach; it is still null if onDetach runs before any attach.
     */
    private ImageView animationImageView;

    @Override
    protected int onCreateView() {
        return ResourceIds.AppLayout.dialog_fj_loading;
    }

    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);

    }

    @Override
    public void onAttach(Context context, View view) {
        super.onAttach(context, view);
        animationImageView = (ImageView) view.findViewById(ResourceIds.AppId.img);
        // The img view's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) animationImageView.getDrawable();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(animationImageView!=null){
            animationImageView.clearAnimation();
        }
    }
}
