/*
 * Shows a hotel's images as a full-screen horizontal gallery that opens at a chosen image.
 * onCreate reads the image list, starting index and title from the launching intent. The list goes
 * to MyAdapter, which inflates one PhotoView page per HotelTopImage and loads its URL with Glide.
 * A snap helper stops the swipe on a single page. A scroll listener rewrites the "n/total"
 * counter, and the back view closes the screen.
 */
package com.jaldavan.hotel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaldavan.activities.R;
import com.jaldavan.activities.main.BasicActivity;
import com.jaldavan.entity.hotel.HotelTopImage;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class HotelBigImgNew extends BasicActivity {


    @Bind(R.id.hotel_images)
    RecyclerView recy_Images;

    @Bind(R.id.tx_bottom_num)
    TextView tx_ImageNum;
    @Bind(R.id.rela_back)
    View mRelaBack;
    @Bind(R.id.title)
    TextView tx_Title;

    private MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_hotel_layout);
        ButterKnife.bind(this);
        // The list arrives as a Serializable extra and is cast unchecked; the adapter reads from
        // this same list, so its size is the page count.
        List<HotelTopImage> hotelImg = (List<HotelTopImage>) getIntent().getSerializableExtra("hotelImg");
        adapter = new MyAdapter(this, hotelImg);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recy_Images.setLayoutManager(linearLayoutManager);

        // The adapter is not set yet, so the layout manager stores this as a pending position and
        // applies it on first layout; a missing extra opens at index 0.
        linearLayoutManager.scrollToPositionWithOffset(getIntent().getIntExtra("position", 0), 0);

        // snap one image at a time while swiping
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recy_Images);
        tx_Title.setText(getIntent().getStringExtra("title"));
        // The first counter text uses the raw "position" extra and the list size, so position 2
        // with 5 images shows "2/5" until onScrolled replaces it.
        tx_ImageNum.setText((getIntent().getIntExtra("position", 0) + "") + "/" + ((List<HotelTopImage>)getIntent().getSerializableExtra("hotelImg")).size());
        recy_Images.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
                // Adding 1 turns the zero-based index into a count from 1: first visible index 3
                // of 8 items shows "4/8".
                int pos = llm.findFirstVisibleItemPosition() + 1;
                String content;
                content = pos + "/" + layoutManager.getItemCount();
                tx_ImageNum.setText(content);
            }
        });
        // The adapter is attached only after the layout manager, the pending scroll and the
        // listener are in place.
        recy_Images.setAdapter(adapter);

        mRelaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    /**
     * An inner class that shows one page per list entry; it reads the same list object the
     * activity received.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private Context context;
        private List<HotelTopImage> images;

        public MyAdapter(Context context, List<HotelTopImage> s) {
            this.context = context;
            this.images = s;

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Each bind starts a Glide load into the holder's PhotoView, so a recycled holder
            // receives the image for its new position.
            Glide.with(context).load(images.get(position).getImageUrl())
                    .into(holder.photoView);
        }


        @Override
        public int getItemCount() {
            return images.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false uses the parent's layout params but lets
            // the RecyclerView attach the view itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_hotel_image_layout, parent, false);
            return new MyViewHolder(view);
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            PhotoView photoView;

            public MyViewHolder(View itemView) {
                super(itemView);
                // The item layout must contain a PhotoView with id item_image for this cast to
                // succeed.
                photoView = (PhotoView) itemView.findViewById(R.id.item_image);

            }
        }

    }


}
