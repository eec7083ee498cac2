/*
 * Shows a team's name and member text, progress toward a rank, and the current and next rank
 * labels. The child views are looked up once after inflation. setUserProcess then pushes a
 * UserProcessBean into them and hides the whole view when the bean is null. Each optional part is
 * shown or hidden again on every call, so reusing the view with a different bean does not leave an
 * old section visible.
 */
package cn.jaldetor.freshmarket.module.mine.performance.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.Group;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.performance.bean.UserProcessBean;

public class UserProcessView extends LinearLayout {

    private TextView teamNameView;
    private TextView teamUserView;
    private ProgressBar processBar;
    private TextView processTotalView;
    private TextView userRankNameView;
    private TextView nextRankNameView;
    private Group processGroup;

    public UserProcessView(Context context) {
        this(context, null);
    }

    public UserProcessView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserProcessView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mine_layout_user_process, this, true);
        teamNameView = findViewById(R.id.tv_teamName);
        teamUserView = findViewById(R.id.tv_teamUser);
        processBar = findViewById(R.id.pb_process);
        processTotalView = findViewById(R.id.tv_processTotal);
        userRankNameView = findViewById(R.id.tv_userRankName);
        nextRankNameView = findViewById(R.id.tv_nextRankName);
        processGroup = findViewById(R.id.group_process);
    }

    /**
     * isProcessShow controls the progress group. When it is shown, the bar's max is the total and
     * its progress is the current value, and the total is also shown as text. For example, total
     * 100 and value 30 fill 30 percent of the bar.
     */
    public void setUserProcess(UserProcessBean userProcess){
        if(userProcess == null){
            setVisibility(GONE);
        }else{
            setVisibility(VISIBLE);
            teamNameView.setText(userProcess.getTeamName());
            teamUserView.setText(userProcess.getTeamUser());
            if(userProcess.isProcessShow()){
                processGroup.setVisibility(VISIBLE);
                processBar.setMax(userProcess.getProcessTotal());
                processBar.setProgress(userProcess.getProcessValue());
                // Adding an empty string turns the int total into text. Passing the int straight
                // to TextView.setText would treat it as a string resource id.
                processTotalView.setText(userProcess.getProcessTotal() + "");
            }else{
                processGroup.setVisibility(GONE);
            }
            // Each rank label is hidden when its name is empty. Otherwise it gets both the name
            // and the bean's colour, which setTextColor takes as a colour int.
            if(StringUtils.isEmpty(userProcess.getUserRankName())){
                userRankNameView.setVisibility(GONE);
            }else{
                userRankNameView.setVisibility(VISIBLE);
                userRankNameView.setText(userProcess.getUserRankName());
                userRankNameView.setTextColor(userProcess.getUserRankColor());
            }
            if(StringUtils.isEmpty(userProcess.getNextRankName())){
                nextRankNameView.setVisibility(GONE);
            }else{
                nextRankNameView.setVisibility(VISIBLE);
                nextRankNameView.setText(userProcess.getNextRankName());
                nextRankNameView.setTextColor(userProcess.getNextRankColor());
            }
        }
    }

}
