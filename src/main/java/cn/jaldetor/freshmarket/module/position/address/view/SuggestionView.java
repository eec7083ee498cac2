package cn.jaldetor.freshmarket.module.position.address.view;

/**
 * Shows keyword suggestions and the history of picked addresses.
 */
public interface SuggestionView {

    /**
     * @param empty no history rows
     */
    void showHistory(boolean empty);

    void clearHistoryView();

    void showHint();

    void showLoading();

    void showSuggestions();

    void showError();
}
