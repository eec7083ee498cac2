/*
 * Collects feedback text and sends it through a SuggestionPresenter that it makes itself in
 * initViews, because createPresenter supplies none. A submit tap trims the text and shows a toast
 * if it is empty; otherwise it submits. On success a toast shows and the page closes.
 */
package cn.jaldetor.freshmarket.module.mine.setting.view2;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.jaldetor.freshmarket.module.mine.R;
import cn.jaldetor.freshmarket.module.mine.setting.suggestion.SuggestionPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.interfaces.IPresenter;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 意见反馈: the text typed is sent through SuggestionPresenter; an empty text is not sent.
 */
@Route(path = "/mine/suggestion")
public class SuggestionActivity extends BaseMVPActivity implements SuggestionView, View.OnClickListener {

    private EditText contentEdit;
    private SuggestionPresenter suggestionPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_suggestion;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        contentEdit = findViewById(R.id.et_suggestion);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.tv_suggestion_submit).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(getString(R.string.mine_suggestion_title));
        // The presenter is built here, so onClick works only after initViews has run.
        suggestionPresenter = new SuggestionPresenter(this);
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        // Trimming first means text made only of spaces counts as empty.
        String content = contentEdit.getText().toString().trim();
        if (content.isEmpty()) {
            showToast(getString(R.string.mine_suggestion_empty));
            return;
        }
        suggestionPresenter.submitSuggestion(content);
    }

    @Override
    public void showLoading() {
        showMessage(getString(R.string.mine_suggestion_committing), true);
    }

    @Override
    public void showToast(String msg) {
        // Every toast closes the loading state first, so the success toast also ends the
        // committing message.
        hideLoading();
        super.showToast(msg);
    }

    @Override
    public void onSubmitSuccess() {
        showToast(getString(R.string.mine_suggestion_commit_success));
        // The page closes right after the toast is queued, and the toast stays on screen over the
        // previous page.
        finish();
    }

    @Override
    public Activity getActivity() {
        // Returns this activity itself for the SuggestionView contract.
        return this;
    }
}
