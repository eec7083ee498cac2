/*
 * Bottom-anchored, full-width dialog that pages through product images in a ViewPager and shows a
 * position indicator such as 2/5. The constructor inflates the layout and finds the views, and
 * show(int, ArrayList) then binds the goods list. A tap on a picture dismisses the dialog.
 */
package cn.jaldetor.freshmarket.module.share.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.share.R;
import cn.jaldetor.freshmarket.module.share.adapter.PicViewPagerAdapter;
import cn.jaldetor.freshmarket.module.share.bean.RolloutInfo;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

/**
 * 底部Dialog
 */
@NBSInstrumented
public class BottomSharePruductShowDialog extends Dialog implements ViewPager.OnPageChangeListener, PicViewPagerAdapter.PicClickListener {
    private TextView indicatorText;
    private LinearLayout dialogLayout;
    private ViewPager picPager;
    private PicViewPagerAdapter picAdapter;
    private ArrayList<RolloutInfo> goodsList;
    /**
     * Kept so that show can create the picture adapter.
     */
    private Context context;

    public BottomSharePruductShowDialog(@NonNull Context context) {
        super(context, R.style.Share_BottomDialog);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.share_bottom_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        // Set after setContentView so the window spans the full width at the bottom while its
        // height fits the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogLayout = (LinearLayout) findViewById(R.id.ll_dialog);
        indicatorText = (TextView) findViewById(R.id.tv_indicator);
        picPager = (ViewPager) findViewById(R.id.vp_pic_show);
    }

    /**
     * Binds data only and does not call Dialog.show(). goodsList must be non-null, and current is
     * a zero-based index into it.
     */
    public BottomSharePruductShowDialog show(int current, ArrayList<RolloutInfo> goodsList) {
        this.goodsList = goodsList;
        // With current 1 and 5 goods, the format string becomes "%s/5" and the text reads "2/5".
        indicatorText.setText(String.format("%s/" + goodsList.size(), current + 1));
        picAdapter = new PicViewPagerAdapter(context, goodsList);
        picAdapter.setListener(this);
        picPager.setAdapter(picAdapter);
        picPager.setCurrentItem(current);
        // Registered after setCurrentItem, so the starting position does not pass through
        // onPageSelected; the indicator was already set directly above.
        picPager.addOnPageChangeListener(this);
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        indicatorText.setText(String.format("%s/" + goodsList.size(), position + 1));
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPicClicked() {
        dismiss();
    }
}
