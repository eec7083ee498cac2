/*
 * Keeps the state of a paged place search: keyword, the city and region it ran in, the page
 * reached and the results. The result list is one final instance that is refilled in place, so
 * anything holding the list from getResults sees each new result set.
 */
package cn.jaldetor.freshmarket.module.position.address.model;

import cn.jaldetor.basiclib.utils.StringUtils;
import cn.jaldetor.freshmarket.module.base.bean.TencentSearchData;

import java.util.ArrayList;
import java.util.List;

/**
 * Place search state: keyword, the city and region searched in, the page reached and the results.
 */
public class AddressSearchModel {

    private String keyword;
    private String city;
    private String region;
    private int page;
    private final List<TencentSearchData> results = new ArrayList<>();

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Lets a caller tell whether a new search stays in the last city and region, which is when
     * paging can go on rather than start over.
     */
    public boolean isSameRegion(String city, String region) {
        return StringUtils.isEqual(this.city, city) && StringUtils.isEqual(this.region, region);
    }

    public List<TencentSearchData> getResults() {
        return results;
    }

    /**
     * Replaces the results; null leaves none.
     */
    public void setResults(List<TencentSearchData> list) {
        // Clearing and refilling, rather than swapping the list, keeps the instance handed out by
        // getResults valid.
        results.clear();
        if (list != null) {
            results.addAll(list);
        }
    }

    public void clearResults() {
        results.clear();
    }
}
