/*
 * Compound search bar that inflates its own layout and routes input two ways. Typed text goes from
 * afterTextChanged into an RxJava emitter, is debounced, and reaches
 * TextChangeListener.onInputChanged on the main thread. Searches from the button, the keyboard's
 * search action or setTextAndSearch go through performSearch to OnSearchListener.onSearch.
 * skipTextWatch and skipNextWatch keep text set by setTextStr and setTextAndSearch out of the
 * debounce. searchTriggered blocks debounced notifications from a search until the next edit.
 */
package cn.jaldetor.freshmarket.module.product.search;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.freshmarket.module.base.utils.DimenUtils;
import cn.jaldetor.freshmarket.module.product.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 自定义输入框
 */
@NBSInstrumented

public class SearchInputLayout extends LinearLayout implements TextWatcher, View.OnClickListener {

    private Context context;
    private EditText searchInput;
    private TextView searchButton;
    private TextChangeListener textChangeListener;
    private OnSearchListener searchListener;
    private View backView;
    private View clearView;
    private Activity hostActivity;
    /**
     * Captured when the debounce chain subscribes; afterTextChanged pushes trimmed text into it,
     * so it must exist before the first edit.
     */
    private ObservableEmitter textEmitter;
    /**
     * True from performSearch until the next beforeTextChanged; while true, debounced text is not
     * forwarded to onInputChanged.
     */
    private boolean searchTriggered = false;
    /**
     * When false, the next afterTextChanged sets it back to true and returns without emitting;
     * setTextStr clears it so its text skips the debounce.
     */
    private boolean skipTextWatch = true;
    private boolean hintIsHotWord = false;
    /**
     * One-shot skip armed by setTextAndSearch and consumed by the following afterTextChanged.
     */
    private boolean skipNextWatch = false;

    public interface TextChangeListener {
        void onInputChanged(String search);
        void onClear();
    }


    public interface OnSearchListener {
        void onSearch(String search, int from);
    };


    public SearchInputLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SearchInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public SearchInputLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * Views must be found before listeners are bound, since bindListeners uses them.
     */
    public void init() {
        initViews();
        bindListeners();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.product_layout_search_bar, this, true);
        searchInput = (EditText) findViewById(R.id.searchInputBox);
        searchButton = (TextView) findViewById(R.id.searchNow);
        backView = findViewById(R.id.backImage);
        clearView = findViewById(R.id.searchDeleteView);
    }

    private void bindListeners() {
        searchButton.setOnClickListener(this);
        searchInput.addTextChangedListener(this);
        backView.setOnClickListener(this);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed, and it also hides the keyboard; other
                // actions return false for default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        clearView.setOnClickListener(this);
        // Creates the emitter now so the first text change has one to push into.
        setupDebounce();
    }

    public void setTextStr(String text) {
        if (searchInput != null) {
            skipTextWatch = false;
            searchInput.setText(text);
        }
    }

    public void setHint(String hint){
        if(searchInput != null) {
            // A hint change fires no text callback, so it arms no skip.
            searchInput.setHint(hint);
        }
    }

    public void setHintIsHotWord(boolean is){
        hintIsHotWord = is;
    }

    public void setTextAndSearch(String text) {
        // setText runs the watcher synchronously: beforeTextChanged clears searchTriggered and
        // afterTextChanged consumes this flag. The term therefore skips the debounce and goes
        // straight to performSearch, whose searchTriggered blocks any value still pending in the
        // debounce.
        skipNextWatch = true;
        searchInput.setText(text);
        // Puts the cursor at the end; text must be non-null because its length is read.
        searchInput.setSelection(text.length());
        updateClearVisibility();
        performSearch();
    }

    public void setTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setSearchClickListener(OnSearchListener listener) {
        searchListener = listener;
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.searchNow) {
            performSearch();
        } else if (v.getId() == R.id.backImage) {
            if(null != hostActivity) {
                hostActivity.onBackPressed();
            }
        } else if(v.getId() == R.id.searchDeleteView){
            // Clearing runs the watcher, so the empty string also enters the debounce unless a
            // skip flag is armed, while onClear is called at once.
            searchInput.setText("");
            if(null != textChangeListener) {
                textChangeListener.onClear();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setHostActivity(Activity hostActivity) {
        this.hostActivity = hostActivity;
    }

    private void performSearch(){
        if (searchListener != null) {
            searchTriggered = true;
            String searchTerm = searchInput.getText().toString().trim();
            String searchHint = searchInput.getHint().toString().trim();
            // 输入为空时，热词提示可作为搜索词
            if (searchTerm.length() > 0 || (searchHint.length() > 0 && hintIsHotWord)) {
                // Example: input "  " and hint "apple" with hintIsHotWord true; the trimmed term
                // is empty, so "apple" is written into the box and searched.
                if (searchTerm.length() <= 0) {
                    setTextStr(searchHint);
                    searchTerm = searchHint;
                    // setTextStr's setText ran beforeTextChanged, which reset searchTriggered to
                    // false, so it is set again to keep debounced text from reaching
                    // onInputChanged after this search.
                    searchTriggered = true;
                }
                searchListener.onSearch(searchTerm, 1);
            } else {
                DimenUtils.showToast("请输入您要搜索的商品名称");
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Ensures the emitter exists, a no-op once created, and re-enables debounced notifications
        // for the coming edit.
        setupDebounce();
        searchTriggered = false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs before the skip checks, so the clear button follows every change, typed or
        // programmatic.
        updateClearVisibility();
        if (!skipTextWatch) {
            skipTextWatch = true;
            return;
        }
        if (skipNextWatch) {
            skipNextWatch = false;
            return;
        }
        // Example: typing "a", "ap", "app" 200 ms apart emits three values, but the debounce
        // forwards only "app", 500 ms after the last keystroke.
        textEmitter.onNext(s.toString().trim());
    }

    private void updateClearVisibility() {
        if (searchInput.getText().toString().isEmpty()) {
            clearView.setVisibility(GONE);
        } else {
            clearView.setVisibility(VISIBLE);
        }
    }

    // 输入内容去抖 500ms 后通知输入变化
    private void setupDebounce() {
        // The null check makes later calls from beforeTextChanged no-ops, so each layout builds
        // one chain.
        if (null == textEmitter) {
            // Observable.create runs subscribe on subscription; with subscribeOn(trampoline) that
            // happens on the calling thread, so textEmitter is set before this method returns.
            // observeOn(mainThread) then delivers values on the UI thread.
            Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    textEmitter = e;
                }
            }).debounce(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                       @Override
                       public void accept(String t) throws Exception {
                           onDebounced(t);
                       }

                       public void onDebounced(String s) throws Exception {
                           // Drops the value if no listener is set or a search ran since the last
                           // edit.
                           if (null != SearchInputLayout.this.textChangeListener && !SearchInputLayout.this.searchTriggered) {
                               SearchInputLayout.this.textChangeListener.onInputChanged(s);
                           }
                       }
                   });
        }
    }

}
