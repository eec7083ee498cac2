/*
 * Product search screen. It swaps between three fragments in a single container: hot words,
 * suggestions and results. Input callbacks pick the page and call ProductSearchPresenter, and the
 * presenter's results go to whichever fragment owns that data. RxBus events from the fragments
 * start searches or reloads. shownFragment always names the visible page, because every swap goes
 * through show with commitNow.
 */
package cn.jaldetor.freshmarket.module.product.search;

import android.support.v4.app.Fragment;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.mvp.mvp.module.BaseMVPActivity;
import cn.jaldetor.freshmarket.module.mvp.subscription.DisposableManager;
import cn.jaldetor.freshmarket.module.product.R;
import cn.jaldetor.freshmarket.module.product.bean.BaseCellBean;
import cn.jaldetor.freshmarket.module.product.contract.ProductSearchContract;
import cn.jaldetor.freshmarket.module.product.presenter.ProductSearchPresenter;
import cn.jaldetor.freshmarket.module.product.search.bean.SearchBeans;
import cn.jaldetor.freshmarket.module.product.search.event.HotWordClickEvent;
import cn.jaldetor.freshmarket.module.product.search.event.SourceEvent;
import cn.jaldetor.freshmarket.module.product.search.view.HotSearchFragment;
import cn.jaldetor.freshmarket.module.product.search.view.SearchResultFragment;
import cn.jaldetor.freshmarket.module.product.search.view.SearchSuggestFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 商品搜索: the search bar over three pages, hot words and history (shown first), suggestions
 * while typing, and the results. Extra "hot_word" becomes the hint, searched when the box is empty.
 */
@Route(path = "/product/search")
public class ProductSearchActivity extends BaseMVPActivity<ProductSearchPresenter> implements ProductSearchContract.View,
        SearchInputLayout.TextChangeListener, SearchInputLayout.OnSearchListener {

    private SearchInputLayout searchInputLayout;
    private HotSearchFragment hotFragment;
    private SearchSuggestFragment suggestFragment;
    private SearchResultFragment resultFragment;
    /**
     * This is the only record of which page is visible. show() and onError rely on it.
     */
    private Fragment shownFragment;
    /**
     * The last keyword searched, or null before the first search. A source-1000 refresh uses it.
     */
    private String keyword;
    /**
     * Owns the RxBus subscriptions so that onDestroy can drop them all together.
     */
    private final DisposableManager disposables = new DisposableManager();

    @Override
    protected int getLayoutId() {
        return R.layout.product_activity_search;
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        searchInputLayout = findViewById(R.id.search_input_layout);
    }

    @Override
    protected void initViews() {
        searchInputLayout.setHostActivity(this);
        String hotWord = getIntent().getStringExtra("hot_word");
        if (!StringUtils.isEmpty(hotWord)) {
            searchInputLayout.setHint(hotWord);
            searchInputLayout.setHintIsHotWord(true);
        }
        hotFragment = HotSearchFragment.newInstance();
        suggestFragment = SearchSuggestFragment.newInstance();
        resultFragment = SearchResultFragment.newInstance();
        // All three fragments are added once, and two of them are hidden. Later swaps only hide
        // and show them, so each page keeps its state.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_search_content, hotFragment)
                .add(R.id.fl_search_content, suggestFragment).hide(suggestFragment)
                .add(R.id.fl_search_content, resultFragment).hide(resultFragment)
                .commitNow();
        shownFragment = hotFragment;
    }

    @Override
    protected void initListeners() {
        searchInputLayout.setTextChangeListener(this);
        searchInputLayout.setSearchClickListener(this);
        // A tapped hot or history word is put into the search bar, which runs the search from
        // there.
        disposables.add(RxBus.getInstance().subscribe(HotWordClickEvent.class, new Consumer<HotWordClickEvent>() {
            @Override
            public void accept(HotWordClickEvent event) throws Exception {
                searchInputLayout.setTextAndSearch(event.getWord());
            }
        }));
        disposables.add(RxBus.getInstance().subscribe(SourceEvent.class, new Consumer<SourceEvent>() {
            @Override
            public void accept(SourceEvent event) throws Exception {
                // Source 1000 repeats the current search only once a keyword exists. Source 1001
                // reloads hot keywords. Any other source is ignored.
                if (event.getSource() == 1000 && keyword != null) {
                    presenter.search(keyword);
                } else if (event.getSource() == 1001) {
                    presenter.loadHotKeywords();
                }
            }
        }));
    }

    @Override
    protected ProductSearchPresenter createPresenter() {
        return new ProductSearchPresenter(this);
    }

    @Override
    protected void loadData() {
        presenter.loadHotKeywords();
    }

    /** Shows the result page and searches the keyword (from: 1 the search bar, 0 a suggestion). */
    public void startSearch(String keyword, int from) {
        // The keyword is stored before the search starts so that later refresh events can repeat
        // it.
        this.keyword = keyword;
        show(resultFragment);
        presenter.search(keyword);
    }

    @Override
    public void onSearch(String search, int from) {
        startSearch(search, from);
    }

    /** Typing shows the suggestion page; an emptied box goes back to hot words and history. */
    @Override
    public void onInputChanged(String search) {
        if (StringUtils.isEmpty(search)) {
            onClear();
        } else {
            show(suggestFragment);
            presenter.suggest(search);
        }
    }

    @Override
    public void onClear() {
        // This guard avoids reloading hot keywords when the hot page is already the one showing.
        if (shownFragment != hotFragment) {
            show(hotFragment);
            presenter.loadHotKeywords();
        }
    }

    private void show(Fragment fragment) {
        if (fragment != shownFragment) {
            // commitNow makes the swap happen at once, so shownFragment never gets ahead of what
            // is on screen.
            getSupportFragmentManager().beginTransaction().hide(shownFragment).show(fragment).commitNow();
            shownFragment = fragment;
        }
    }

    @Override
    public void onLoaded(List<BaseCellBean> list) {
        hotFragment.onLoaded(list);
    }

    @Override
    public void onLoadedWithId(List<BaseCellBean> list, String keyword) {
        resultFragment.onLoadedWithId(list, keyword);
    }

    @Override
    public void onSuggestLoaded(List<SearchBeans.SearchSuggestItem> items) {
        suggestFragment.setItems(items);
    }

    @Override
    public void onError(String msg) {
        // An error goes to the result page when it is visible. In every other case, including the
        // suggestion page, it goes to the hot-word page.
        if (shownFragment == resultFragment) {
            resultFragment.onError(msg);
        } else {
            hotFragment.onError(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before super.onDestroy, so bus events no longer reach the
        // fragments while they are being torn down.
        disposables.dispose();
        super.onDestroy();
    }
}
