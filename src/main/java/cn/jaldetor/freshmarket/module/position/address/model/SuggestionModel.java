package cn.jaldetor.freshmarket.module.position.address.model;

import cn.jaldetor.freshmarket.module.base.bean.TencentSuggestionAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyword typed last and the rows shown for it (suggestions, or the history).
 */
public class SuggestionModel {

    private String keyword;
    private final List<TencentSuggestionAddress> suggestions = new ArrayList<>();

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<TencentSuggestionAddress> getSuggestions() {
        return suggestions;
    }

    /**
     * Replaces the rows; null leaves none.
     */
    public void setSuggestions(List<TencentSuggestionAddress> list) {
        suggestions.clear();
        if (list != null) {
            suggestions.addAll(list);
        }
    }

    public void clearSuggestions() {
        suggestions.clear();
    }
}
