/*
 * Data types for search suggestions and search results. One class, SearchSuggestItem, stands for
 * both product rows and group headings, chosen by itemType, which defaults to a product row.
 * SuggestGroupItem and SearchResGroupData each hold a titled group of rows keyed by trans_type.
 * SearchResItem extends ProductsEntity with the transport type, heading fields and group-buy
 * strings used by result lists. Both row classes declare their own Item_type with the same two
 * values.
 */
package cn.jaldetor.freshmarket.module.product.search.bean;

import cn.jaldetor.freshmarket.module.product.bean.ProductsEntity;

import java.util.List;

public class SearchBeans {

    /**
     * The flat suggestion list as received. SearchSuggestAdapter shows it in list order and hides
     * a row's divider when a heading follows it, so each heading should come directly before the
     * rows of its group.
     */
    public List<SearchSuggestItem> suggest;
    /**
     * One suggestion row. When itemType is T_GROUP_TITLE the adapter reads only groupTitle;
     * otherwise it reads displayName and stock.
     */
    public static class  SearchSuggestItem {

        private String sku;

        private  int nationwide;


        public int getNationwide() {
            return nationwide;
        }

        public void setNationwide(int nationwide) {
            this.nationwide = nationwide;
        }

        public int getSort_score() {
            return sort_score;
        }

        public void setSort_score(int sort_score) {
            this.sort_score = sort_score;
        }

        private int sort_score;

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        /**
         * The adapter treats any value of zero or below as sold out and shows the sold-out marker
         * for it.
         */
        private  int stock;//0是售罄，其他就是有货

        public String getSku() {
            return sku;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        private String name;
        private String unit;

        private String displayName;

        /**
         * Defaults to a product row, so a row whose data sets no type is drawn as a product;
         * headings have to set T_GROUP_TITLE.
         */
        private int itemType = Item_type.T_ITEM;

        private String groupTitle;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public int getItemType() {

            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getGroupTitle() {
            return groupTitle;
        }

        public void setGroupTitle(String groupTitle) {
            this.groupTitle = groupTitle;
        }

        /**
         * These values also serve as ListView view types in SearchSuggestAdapter, which declares
         * exactly two types, so no other value may be used.
         */
        public interface Item_type {
            int T_ITEM = 0; //子项
            int T_GROUP_TITLE = 1; //组头
        }
    }
    /**
     * A titled group of suggestion rows that share one trans_type.
     */
    public static class SuggestGroupItem{

        private String trans_type;
        private String trans_title;
        private List<SearchSuggestItem> active_item;

        public String getTrans_type() {
            return trans_type;
        }

        public void setTrans_type(String trans_type) {
            this.trans_type = trans_type;
        }

        public String getTrans_title() {
            return trans_title;
        }

        public void setTrans_title(String trans_title) {
            this.trans_title = trans_title;
        }

        public List<SearchSuggestItem> getActive_item() {
            return active_item;
        }

        public void setActive_item(List<SearchSuggestItem> active_item) {
            this.active_item = active_item;
        }

    }

    /**
     * A product row in search results, with heading fields that let one list mix headings and
     * products the way the suggestion rows do.
     */
    public static class SearchResItem extends ProductsEntity {

        private String trans_type;
        private String trans_type_image;

        public String getTrans_type_image() {
            return trans_type_image;
        }

        public void setTrans_type_image(String trans_type_image) {
            this.trans_type_image = trans_type_image;
        }

        public String getTrans_type() {
            return trans_type;
        }

        public void setTrans_type(String trans_type) {
            this.trans_type = trans_type;
        }

        /**
         * Same default as in SearchSuggestItem: a row counts as a product unless it is set to
         * T_GROUP_TITLE.
         */
        private int itemType = Item_type.T_ITEM;

        public int getItemType() {

            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        private String groupTitle;

        public String getGroupTitle() {
            return groupTitle;
        }

        public void setGroupTitle(String groupTitle) {
            this.groupTitle = groupTitle;
        }

        public interface Item_type {
            int T_ITEM = 0; //子项
            int T_GROUP_TITLE = 1; //组头
        }

        /**
         * Known trans_type strings, one for each delivery or group-buy kind noted beside it.
         */
        public interface Title_type {
            String t_nextDay = "nextday"; //次日达
            String t_nationWide = "all"; //全国直达
            String t_twoHour = "twohour"; //两小时达
            String t_groupon = "groupon"; //拼团


        }

        private String group_number_dec;

        public String getGroup_number_dec() {
            return group_number_dec;
        }

        public void setGroup_number_dec(String group_number_dec) {
            this.group_number_dec = group_number_dec;
        }

        private String event_type;

        public String getEvent_type() {
            return event_type;
        }

        public void setEvent_type(String event_type) {
            this.event_type = event_type;
        }

        private String group_initiator_benifit;

        public String getGroup_initiator_benifit() {
            return group_initiator_benifit;
        }

        public void setGroup_initiator_benifit(String group_initiator_benifit) {
            this.group_initiator_benifit = group_initiator_benifit;
        }

    }

    /**
     * A titled group of result rows sharing one trans_type, plus an image for that type; the
     * result-side counterpart of SuggestGroupItem.
     */
    public static class SearchResGroupData {

        private String trans_type;
        private String trans_title;
        private List<SearchResItem> active_item;

        public String getTrans_type_image() {
            return trans_type_image;
        }

        public void setTrans_type_image(String trans_type_image) {
            this.trans_type_image = trans_type_image;
        }

        private String trans_type_image;

        public String getTrans_type() {
            return trans_type;
        }

        public void setTrans_type(String trans_type) {
            this.trans_type = trans_type;
        }

        public String getTrans_title() {
            return trans_title;
        }

        public void setTrans_title(String trans_title) {
            this.trans_title = trans_title;
        }

        public List<SearchResItem> getActive_item() {
            return active_item;
        }

        public void setActive_item(List<SearchResItem> active_item) {
            this.active_item = active_item;
        }

    }
}
