/*
 * Shows an avatar either as a circle-cropped image loaded by Glide or as a short text label cut
 * from the end of a name. setImageShow and setTextShow each make one of the two inflated children
 * visible and hide the other. A failed image load falls through to setTextShow with the same name,
 * so the view always ends up showing something.
 */
package com.jaldavan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jaldavan.activities.R;

public class AvatarView extends FrameLayout {
    private ImageView mImageView;
    private TextView mTextView;
    private Context mContext;

    public AvatarView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.avatar_layout, this, true);
        mImageView = findViewById(R.id.img);
        mTextView = findViewById(R.id.tx);
    }

    public void setImageShow(String imgUrl, String name) {
        mImageView.setVisibility(VISIBLE);
        mTextView.setVisibility(GONE);
        RequestOptions options = new RequestOptions()
                .circleCrop();

        //直接加载
        Glide.with(mContext).load(imgUrl).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning true marks the failure as handled, so Glide puts no error drawable on
                // the target and the text label shows instead.
                setTextShow(name);
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide place the loaded drawable into mImageView as usual.
                return false;
            }
        }).into(mImageView);
    }

    public void setTextShow(String name) {
        mImageView.setVisibility(GONE);
        mTextView.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(name)) {
            String shortName;
            // Worked cases: "Alice" contains Latin letters and gives "ce". A lone "A" has length
            // 1, so it goes to the other branch and stays "A". "12" has no letters and fewer than
            // three characters, giving "2". "123" gives "23".
            if (name.matches(".*[a-zA-Z]+.*") && name.length() >= 2) {//包含英文
                shortName = name.substring(name.length() - 2);
            } else {//不包含英文
                if (name.length() < 3)//是否少于三个字符
                    shortName = name.substring(name.length() - 1);
                else
                    shortName = name.substring(name.length() - 2);
            }
            mTextView.setText(shortName);
        } else
            mTextView.setText("");
    }
}
