/*
 * TextView that shows a member count by inserting the number into a format string resource loaded
 * once in the constructor.
 */
package cn.jaldetor.freshmarket.module.product.groupbuy.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.jaldetor.freshmarket.module.product.R;

public class MemberCountView extends AppCompatTextView {

    private String memberCountFormat;

    public MemberCountView(Context context) {
        this(context, null);
    }

    public MemberCountView(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MemberCountView(Context context,
        @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        memberCountFormat = context.getString(R.string.product_group_member_count);
    }

    public void setMember(int count){
        // The count goes to String.format as an int, so the resource's placeholder must accept an
        // integer argument.
        setText(String.format(memberCountFormat, count));
    }
}
