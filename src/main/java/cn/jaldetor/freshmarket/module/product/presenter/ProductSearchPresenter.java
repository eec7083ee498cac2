/*
 * Connects the product search screen to the search model. Hot keywords, full search and search
 * suggestions each start a model request with an anonymous callback. The model's result is read in
 * onBegin and handed to the view, every failure goes to onError with its message, and onFinish
 * does nothing. None of the callbacks check whether the view is still attached.
 */
package cn.jaldetor.freshmarket.module.product.presenter;

import cn.jaldetor.freshmarket.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.freshmarket.module.product.contract.ProductSearchContract;
import cn.jaldetor.freshmarket.module.product.model.SearchModel;

public class ProductSearchPresenter extends MVPPresenter<ProductSearchContract.View> {
    SearchModel searchModel;

    public ProductSearchPresenter(ProductSearchContract.View view){
        super(view);
        searchModel = new SearchModel();
    }

    /**
     * Loads hot keywords and, on success, hands the view the value from
     * searchModel.buildHotCells().
     */
    public void loadHotKeywords(){
        searchModel.loadHotKeywords(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                getView().onLoaded(searchModel.buildHotCells());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                getView().onError(message);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void search(final String keyWord){
        searchModel.searchProduct(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                // The keyword captured when search was called is passed back alongside the built
                // cells.
                getView().onLoadedWithId(searchModel.buildSearchCells(),keyWord);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                getView().onError(message);
            }

            @Override
            public void onFinish() {

            }
        },keyWord);
    }

    public void suggest(String keyWord){
        searchModel.searchSuggest(new PresenterLifecycle() {
            @Override
            public void onBegin() {
                // Unlike the other two calls, suggestions come from the model's stored items
                // rather than from built cells.
                getView().onSuggestLoaded(searchModel.getSuggestItems());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                getView().onError(message);
            }

            @Override
            public void onFinish() {

            }
        },keyWord);
    }
}
