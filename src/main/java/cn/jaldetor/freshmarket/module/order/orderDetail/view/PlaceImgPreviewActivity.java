/*
 * Shows one image at a time from a list passed in the intent, starting at the given position, with
 * a 1-based "n/total" label. Each tap advances to the next image, wrapping back to the first after
 * the last.
 */
package cn.jaldetor.freshmarket.module.order.orderDetail.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.order.R;
import cn.jaldetor.freshmarket.module.order.orderDetail.bean.PlaceImgInfo;
import cn.jaldetor.lib.image.ImageLoader;

import java.util.List;

/**
 * 放置图片预览: the tapped one of the trace step's place images (extras data, index), with its
 * number; a tap shows the next one.
 */
public class PlaceImgPreviewActivity extends AppCompatActivity {

    private List<PlaceImgInfo> images;
    private int index;
    private ImageView imageView;
    private TextView indexView;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_place_img_preview);
        imageView = (ImageView) findViewById(R.id.iv_place_img);
        indexView = (TextView) findViewById(R.id.tv_place_img_index);
        // The "data" extra must be a serialized List of PlaceImgInfo; the cast is unchecked, so
        // another element type only fails when an item is read.
        images = (List<PlaceImgInfo>) getIntent().getSerializableExtra("data");
        // Without an "index" extra the preview starts at the first image.
        index = getIntent().getIntExtra("index", 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps round: with 3 images, index 2 becomes (2+1)%3 = 0.
                index = (index + 1) % images.size();
                showImage();
            }
        });
        showImage();
    }

    private void showImage() {
        ImageLoader.with(this).setUrl(images.get(index).url).into(imageView);
        // Shows the position 1-based, so index 0 of 3 images reads "1/3".
        indexView.setText((index + 1) + "/" + images.size());
    }
}
