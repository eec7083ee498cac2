/*
 * Shows a grid of group member images with a toggle row that switches the adapter between a
 * partial and a full list. setMembers hands the image list to GroupMemberImageAdapter, shows the
 * toggle row only for more than 10 images, and sets the grid's column count from the adapter's
 * item count and max display count. A click on the toggle flips the shared expanded flag, passes
 * it to the adapter and refreshes the label and icon through updateShowMoreState. A private item
 * decoration gives every cell horizontal padding and a bottom gap on every row except the last.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.CommonUtils;
import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.groupbuy.adapter.GroupMemberImageAdapter;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class GroupMembersLayout extends LinearLayout {

    private LinearLayout membersContainer;
    private RecyclerView memberRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private GroupMemberImageAdapter memberAdapter;
    private TextView showMoreView;
    private ImageView tagIcon;
    /**
     * Starts false and only the toggle click flips it; setMembers does not reset it, so a new list
     * keeps whatever state the toggle last left.
     */
    private boolean expanded = false;

    public GroupMembersLayout(Context context) {
        this(context, null);
    }

    public GroupMembersLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupMembersLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a root and attachToRoot true, inflate returns this layout itself, so the lookups
        // below search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.product_layout_group_members, this, true);
        memberRecyclerView = view.findViewById(R.id.rv_members);
        // Two columns only until the first setMembers call, which replaces the span count.
        gridLayoutManager = new GridLayoutManager(context, 2);
        memberRecyclerView.setLayoutManager(gridLayoutManager);
        memberAdapter = new GroupMemberImageAdapter();
        memberRecyclerView.setAdapter(memberAdapter);
        // The decoration reads the span count at each layout pass, so it follows later
        // setSpanCount calls.
        memberRecyclerView.addItemDecoration(new GridSpacingDecoration());

        membersContainer = view.findViewById(R.id.layout_members);
        showMoreView = view.findViewById(R.id.tv_showMore);
        showMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The adapter is told the new state before the label and icon change, so the list
                // and the toggle text switch in the same click.
                expanded = !expanded;
                memberAdapter.setShowAll(expanded);
                updateShowMoreState();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        tagIcon = view.findViewById(R.id.iv_tag);
    }

    /**
     * Label and icon depend only on expanded; this runs after every click and after every
     * non-empty setMembers.
     */
    private void updateShowMoreState() {
        if (expanded) {
            showMoreView.setText("收起参团好友");
            tagIcon.setImageDrawable(getResources().getDrawable(R.drawable.product_icon_hide_members));
        } else {
            showMoreView.setText("查看更多参团好友");
            tagIcon.setImageDrawable(getResources().getDrawable(R.drawable.product_icon_show_members));
        }
    }

    public void setMembers(List<String> imageList) {
        if (CommonUtils.isCollectionEmpty(imageList)) {
            // For an empty list both views are hidden and setImages is not called, so the adapter
            // keeps its previous images.
            memberRecyclerView.setVisibility(GONE);
            membersContainer.setVisibility(GONE);
        } else {
            // Exactly 10 images hide the toggle row; 11 show it.
            if (imageList.size() > 10) {
                membersContainer.setVisibility(VISIBLE);
            } else {
                membersContainer.setVisibility(GONE);
            }
            memberRecyclerView.setVisibility(VISIBLE);
            memberAdapter.setImages(imageList);
            updateShowMoreState();
            // Read back from the adapter after setImages rather than from the list size, so the
            // column count follows what the adapter reports.
            final int itemCount = memberAdapter.getItemCount();
            int spanCount;
            // With a max display count of 10 the half is 5: 3 items give 3 columns in one row, 8
            // items give 5 columns. Zero maps to 1 because GridLayoutManager rejects span counts
            // below 1.
            if (itemCount <= memberAdapter.getMaxDisplayCount() / 2) {
                spanCount = itemCount == 0 ? 1 : itemCount;
            } else {
                spanCount = memberAdapter.getMaxDisplayCount() / 2;
            }
            gridLayoutManager.setSpanCount(spanCount);
        }
    }

    public int getItemCount() {
        return memberAdapter == null ? 0 : memberAdapter.getItemCount();
    }

    /**
     * Reads span count and item count on every call, so spacing stays right after setSpanCount or
     * a new list; layouts that aren't grids get no offsets.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        /**
         * Both gaps are converted from 20dp to pixels once, when the decoration is created.
         */
        private int spacing = DimenUtils.dpToPx(20), verticalSpacing = DimenUtils.dpToPx(20);

        @Override
        public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
            RecyclerView.State state) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int spanCount = gridLayoutManager.getSpanCount();
                int itemCount = parent.getAdapter().getItemCount();
                // Ceiling division: 7 items in 5 columns give 7 / 5 + 1 = 2 rows, so the last row
                // index is 1.
                int rowCount = itemCount % spanCount == 0 ? itemCount / spanCount : itemCount / spanCount + 1;

                int lastRowIndex = rowCount - 1;
                int position = parent.getChildAdapterPosition(view);
                // Integer division gives the row: position 6 with 5 columns is row 1, the last row
                // here, so it gets no bottom gap.
                final int rowIndex = position / spanCount;

                int verticalSpace = verticalSpacing;
                // remove the bottom decoration of each child in last row.
                if (rowIndex == lastRowIndex) {
                    verticalSpace = 0;
                }
                // Half the spacing on each side puts 20dp between neighbouring cells (10 + 10) and
                // 10dp at the outer edges.
                outRect.set(spacing / 2, 0, spacing / 2, verticalSpace);
            }
        }
    }
}
