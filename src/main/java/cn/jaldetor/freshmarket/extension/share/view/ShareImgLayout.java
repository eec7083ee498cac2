/*
 * A scrolling view that inflates a description line and a three-column grid of image URLs, and
 * fills them from ShareGoodsBean. setShareGoods hides the whole layout for null goods. Otherwise
 * it hides the description when the share text is empty and the grid when the image list is null
 * or empty. Its own visibility is only ever set to GONE here, so a layout hidden by null goods
 * stays hidden after later non-null goods.
 */
package cn.jaldetor.freshmarket.extension.share.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.jaldetor.freshmarket.extension.R;
import cn.jaldetor.freshmarket.extension.share.adapters.ShareSceneAdapter;
import cn.jaldetor.freshmarket.extension.share.bean.ShareGoodsBean;
import cn.jaldetor.freshmarket.module.base.itemdecorations.GridItemDecoration;
import cn.jaldetor.basiclib.utils.StringUtils;

import java.util.List;

public class ShareImgLayout extends NestedScrollView {

    private TextView descView;
    private RecyclerView sceneList;
    private ShareSceneAdapter sceneAdapter;

    public ShareImgLayout(Context context) {
        this(context, null);
    }

    public ShareImgLayout(Context context, @Nullable AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor, which does
        // all the inflation.
        this(context, attrs, -1);
    }

    public ShareImgLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.extension_layout_share_img, this, true);
        descView = (TextView) findViewById(R.id.tv_description);
        sceneList = (RecyclerView) findViewById(R.id.rv_share_info);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every item takes one of the three columns, so images sit three to a row; for
                // example, seven images fill rows of three, three and one.
                int span = 1;
                return span;
            }
        });
        sceneList.setLayoutManager(layoutManager);
        GridItemDecoration itemDecoration = new GridItemDecoration();
        sceneList.addItemDecoration(itemDecoration);
        sceneAdapter = new ShareSceneAdapter();
        sceneList.setAdapter(sceneAdapter);
    }

    private void setDesc(String desc) {
        if (StringUtils.isEmpty(desc))
            descView.setVisibility(GONE);
        else {
            descView.setVisibility(VISIBLE);
            descView.setText(desc);
        }
    }

    private void setImgs(List<String> imgList) {
        // When the list is empty the grid is only hidden; the adapter keeps the URLs it had
        // before.
        if (imgList == null || imgList.size() <= 0)
            sceneList.setVisibility(GONE);
        else {
            sceneList.setVisibility(VISIBLE);
            sceneAdapter.setImageUrls(imgList);
        }
    }

    public void setShareGoods(ShareGoodsBean goods) {
        if (goods == null)
            setVisibility(GONE);
        else {
            setDesc(goods.getShareText());
            setImgs(goods.getGoodsImgs());
        }
    }
}
