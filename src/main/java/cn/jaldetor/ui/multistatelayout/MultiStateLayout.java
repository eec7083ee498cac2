/*
 * Shows one of four states at a time: the children declared in XML as content, or an error, empty
 * or loading view. The constructor inflates the three state views hidden, and onFinishInflate
 * appends them after the XML children. setViewState walks every child and shows only those
 * matching the state, with any child that is not a state view counting as content. The error
 * view's retry button forwards clicks to the OnRefreshListener, and the setters change texts and
 * icons of the state views in place.
 */
package cn.jaldetor.ui.multistatelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jaldetor.ui.R;

/**
 * 多状态布局: 在内容(布局里的子View)、错误、空数据、加载中之间切换, 一次只显示一种.
 * 空布局可在XML中用msl_emptyView指定, 或用setEmptyViewResId替换; 错误页的按钮回调OnRefreshListener.
 */
public class MultiStateLayout extends FrameLayout {

    /**
     * State codes for setViewState; any other value hides every child, content included.
     */
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    /**
     * Starts as content, but no visibility is applied until setViewState is first called: XML
     * children keep their own visibility and the state views start hidden.
     */
    private int viewState = VIEW_STATE_CONTENT;
    private View emptyView;
    private View errorView;
    private View loadingView;
    private OnRefreshListener onRefreshListener;

    public MultiStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateLayout);
        // Without msl_emptyView the default empty layout is used.
        int emptyViewResId = a.getResourceId(R.styleable.MultiStateLayout_msl_emptyView, R.layout.ui_mf_rv_empty_layout);
        // recycle comes after the last read, since the TypedArray must not be used afterwards.
        a.recycle();
        emptyView = inflateStateView(emptyViewResId);
        errorView = inflateStateView(R.layout.ui_mf_rv_error_layout);
        loadingView = inflateStateView(R.layout.ui_mf_rv_loading_layout);
        // The error layout must contain ui_state_retry, or the next line throws a
        // NullPointerException.
        View retry = errorView.findViewById(R.id.ui_state_retry);
        retry.setVisibility(VISIBLE);
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set later still receives clicks; with
                // none set, a click does nothing.
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    private View inflateStateView(int layoutResId) {
        // Passing this as parent with attachToRoot false gives the root FrameLayout layout params
        // without adding it to the layout.
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the content, so findViewById reaches their views before they are first shown.
        addView(emptyView);
        addView(errorView);
        addView(loadingView);
    }

    public int getViewState() {
        return viewState;
    }

    /**
     * @param state VIEW_STATE_CONTENT, VIEW_STATE_ERROR, VIEW_STATE_EMPTY or VIEW_STATE_LOADING
     */
    public void setViewState(int state) {
        viewState = state;
        // Every child is checked on each call, so views added after inflation also follow the
        // content state.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible;
            if (child == emptyView) {
                visible = state == VIEW_STATE_EMPTY;
            } else if (child == errorView) {
                visible = state == VIEW_STATE_ERROR;
            } else if (child == loadingView) {
                visible = state == VIEW_STATE_LOADING;
            } else {
                // Any child that is not a state view is treated as content.
                visible = state == VIEW_STATE_CONTENT;
            }
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void showContent() {
        setViewState(VIEW_STATE_CONTENT);
    }

    public void showError() {
        setViewState(VIEW_STATE_ERROR);
    }

    /**
     * The text is set before switching, so the error view never appears with the old text.
     */
    public void showError(String message, String retryText) {
        setErrorText(message, retryText);
        showError();
    }

    public void showEmpty() {
        setViewState(VIEW_STATE_EMPTY);
    }

    public void showLoading() {
        setViewState(VIEW_STATE_LOADING);
    }

    /**
     * Aliases of the show methods with the same effect.
     */
    public void showContentView() {
        showContent();
    }

    public void showErrorView() {
        showError();
    }

    public void showEmptyView() {
        showEmpty();
    }

    /**
     * 替换空布局
     */
    public void setEmptyViewResId(int layoutResId) {
        // Keeps the old view's index so the replacement takes the same stacking position; an index
        // of -1 makes addView append.
        int index = indexOfChild(emptyView);
        removeView(emptyView);
        emptyView = inflateStateView(layoutResId);
        addView(emptyView, index);
        // Reapplies the current state so the new view gets the right visibility instead of staying
        // hidden.
        setViewState(viewState);
    }

    /**
     * 默认空布局的图标; 自定义的空布局没有该View时不处理
     */
    public void setIconEmptyResId(int iconResId) {
        ImageView icon = emptyView.findViewById(R.id.ui_state_icon);
        if (icon != null) {
            icon.setImageResource(iconResId);
        }
    }

    public void setEmptyText(String text) {
        // A custom empty layout without ui_state_text is left unchanged.
        TextView textView = emptyView.findViewById(R.id.ui_state_text);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 错误页的提示语和按钮文字
     */
    public void setErrorText(String message, String retryText) {
        ((TextView) errorView.findViewById(R.id.ui_state_text)).setText(message);
        ((TextView) errorView.findViewById(R.id.ui_state_retry)).setText(retryText);
    }

    /**
     * Same as setErrorText.
     */
    public void setErrorMessage(String message, String retryText) {
        setErrorText(message, retryText);
    }

    /**
     * 错误页的图标、提示语和按钮文字; 空字符串保留原有文字
     */
    public void setErrorView(int iconResId, String message, String retryText) {
        ((ImageView) errorView.findViewById(R.id.ui_state_icon)).setImageResource(iconResId);
        // TextUtils.isEmpty is also true for null, so null keeps the old text as well.
        if (!TextUtils.isEmpty(message)) {
            ((TextView) errorView.findViewById(R.id.ui_state_text)).setText(message);
        }
        if (!TextUtils.isEmpty(retryText)) {
            ((TextView) errorView.findViewById(R.id.ui_state_retry)).setText(retryText);
        }
    }

    /**
     * Same as setErrorView.
     */
    public void setErrorConfig(int iconResId, String message, String retryText) {
        setErrorView(iconResId, message, retryText);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // A null listener makes the retry button do nothing.
        onRefreshListener = listener;
    }

    /**
     * 错误页点击重试
     */
    public interface OnRefreshListener {
        void onRefresh();
    }
}
