/*
 * Full-screen pager that lets the user flip through car images and delete some, then reports which
 * ones were removed. The caller fills the static IMG_TYPE and CAR_IMG lists first, and one
 * CarImgFragment is built per image, indexed across both lists. Deleting removes the current page
 * from fragmentList and rebuilds the adapter, while the page listener keeps selectPosition in step
 * with swipes. On back, by button or key, the original indexes of the deleted images go to the
 * caller under "delete" with RESULT_OK.
 */
package com.jaldavan.activities.order.carorder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jaldavan.activities.R;
import com.jaldavan.entity.ImgType;
import com.util.FJLogUtil;

import java.util.ArrayList;
import java.util.List;

public class CarImgFragmentActivity extends FragmentActivity {

    @Bind(R.id.back)
    RelativeLayout back;
    @Bind(R.id.ticket_query_company)
    TextView ticketQueryCompany;
    @Bind(R.id.delete_btn)
    ImageView deleteBtn;
    @Bind(R.id.rela_delete)
    RelativeLayout relaDelete;
    @Bind(R.id.car_order_img)
    ViewPager carOrderImg;

    public static List<ImgType> IMG_TYPE;
    public static List<Bitmap> CAR_IMG;
    private List<CarImgFragment> fragmentList;
    /**
     * Index into fragmentList of the page on screen, not the original image index; the page
     * listener and deletions both update it.
     */
    private int selectPosition;
    private int offPic;
    private int lastDelPic;
    /**
     * Original image indexes in deletion order; onCreate creates it as an ArrayList, which makes
     * the casts when returning it valid.
     */
    public static List<Integer> deleteList;//存取删除的position值
    OrderPagerAdapter vpgAdapter;

    private void initDate() {

        fragmentList = new ArrayList<>();
        // Type 2 hides the delete button, so pages can only be viewed.
        if (getIntent().getIntExtra("type", 0) == 2) {
            deleteBtn.setVisibility(View.GONE);
        }

        // Indexes run over both lists, e.g. 2 remote and 3 local images give pages 0 to 4.
        for (int i = 0; i < CAR_IMG.size() + IMG_TYPE.size(); i++) {
            Bundle bunde = new Bundle();
            bunde.putInt("img", i);
            CarImgFragment rentCarCon = new CarImgFragment();
            rentCarCon.setArguments(bunde);
            fragmentList.add(rentCarCon);
        }

        FragmentManager fm = getSupportFragmentManager();
        vpgAdapter =new OrderPagerAdapter(fm);
        carOrderImg.setAdapter(vpgAdapter);
        carOrderImg.setCurrentItem(getIntent().getIntExtra("item", 0));
        initViewPager();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putIntegerArrayListExtra("delete", (ArrayList<Integer>) deleteList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The removed fragment's getPosition gives its original index, which was filled in
                // when its view was created.
                CarImgFragment remove = fragmentList.remove(selectPosition);
                if(fragmentList.size() == 0){
                    Intent intent = new Intent();
                    deleteList.add(remove.getPosition());
                    intent.putIntegerArrayListExtra("delete", (ArrayList<Integer>) deleteList);
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    // A new adapter makes the pager rebuild its pages from the shortened list
                    // instead of keeping the old ones.
                    vpgAdapter =new OrderPagerAdapter(fm);
                    carOrderImg.setAdapter(vpgAdapter);
                    // The page before the deleted one is shown, e.g. deleting page 2 of 3 moves to
                    // page 1, while deleting page 0 shows what was page 1, now at 0.
                    if(selectPosition == 0){
                        selectPosition = 0;
                        carOrderImg.setCurrentItem(0);
                    }else {
                        selectPosition--;
                        carOrderImg.setCurrentItem(selectPosition);
                    }
                    deleteList.add(remove.getPosition());
                    initViewPager();
                }

            }
        });
    }

    private void initViewPager() {

        // Replaces any earlier listener, so calling this again after a deletion leaves a single
        // listener.
        carOrderImg.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FJLogUtil.error(position);
                selectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during setup, such as the static lists not being filled, closes the
        // screen.
        try {
            setContentView(R.layout.activity_order_car_img);
            ButterKnife.bind(CarImgFragmentActivity.this);
            deleteList = new ArrayList<>();
            selectPosition = 0;
            initDate();
            initDate();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("delete", (ArrayList<Integer>) deleteList);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Serves pages straight from fragmentList, so its count and order follow deletions once the
     * adapter is replaced.
     */
    public class OrderPagerAdapter extends FragmentStatePagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }
}
