/*
 * Holds a response that extends ResponseBean with an is_shenhe int and a result made of two parts.
 * The first is a MokaoOneBean with name, description, price, star count, start and end dates and
 * purchase flags. The second is a TiKuInfoBean with an image URL, a price and a card id. Every
 * type here only holds values through getters and setters, so any default, conversion or check
 * happens in the code that fills or reads them.
 */
package com.galnovik.finance.mine.model;

import com.galnovik.mvparm.http.ResponseBean;

public class ActivateCardInfoBean extends ResponseBean {

    private ResultBean result;
    /**
     * Not interpreted in this class; reads 0 when never set.
     */
    private int  is_shenhe;

    public int getIs_shenhe() {
        return is_shenhe;
    }

    public void setIs_shenhe(int is_shenhe) {
        this.is_shenhe = is_shenhe;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Either part is null until set, so callers of getMokaoOne or getTiKuInfo must handle that.
     */
    public static class ResultBean {

        /**
         * The capitalised field names are kept as spelled, while the accessors read getMokaoOne
         * and getTiKuInfo, so anything that maps by field name sees MokaoOne and TiKuInfo.
         */
        private MokaoOneBean MokaoOne;
        private TiKuInfoBean TiKuInfo;

        public MokaoOneBean getMokaoOne() {
            return MokaoOne;
        }

        public void setMokaoOne(MokaoOneBean MokaoOne) {
            this.MokaoOne = MokaoOne;
        }

        public TiKuInfoBean getTiKuInfo() {
            return TiKuInfo;
        }

        public void setTiKuInfo(TiKuInfoBean TiKuInfo) {
            this.TiKuInfo = TiKuInfo;
        }

        public static class TiKuInfoBean {

            private String TiKuImgUrl;
            /**
             * A double, unlike the int cost_price in ActivateMokaoInfoBean's ThisDetailBean.
             */
            private double TiKuPrice;
            private String card_id;

            public String getTiKuImgUrl() {
                return TiKuImgUrl;
            }

            public void setTiKuImgUrl(String TiKuImgUrl) {
                this.TiKuImgUrl = TiKuImgUrl;
            }

            public double getTiKuPrice() {
                return TiKuPrice;
            }

            public void setTiKuPrice(double TiKuPrice) {
                this.TiKuPrice = TiKuPrice;
            }

            public String getCard_id() {
                return card_id;
            }

            public void setCard_id(String card_id) {
                this.card_id = card_id;
            }
        }

        /**
         * Has the same field names and types as ActivateMokaoInfoBean.ResultBean.NextDetailBean.
         */
        public static class MokaoOneBean {

            private int id;
            private String name;
            private String description;
            private String description_time;
            private int sub_count;
            private double price;
            private int theme_id;
            private int monthcard_type;
            private String product_id;
            /**
             * is_buy and is_recommend are ints, not booleans; the list adapter in this document
             * treats only 1 as set for the matching fields.
             */
            private int is_buy;
            private int is_recommend;
            /**
             * A whole-number star count with no range check here.
             */
            private int StarCount;
            /**
             * Start and end dates stay strings, and nothing here parses them or checks their
             * order.
             */
            private String StartDate;
            private String EndDate;

            public String getEndDate() {
                return EndDate;
            }

            /**
             * These setters assign without this because the parameter names differ in case from
             * the capitalised fields.
             */
            public void setEndDate(String endDate) {
                EndDate = endDate;
            }

            public int getStarCount() {
                return StarCount;
            }

            public void setStarCount(int starCount) {
                StarCount = starCount;
            }

            public String getStartDate() {
                return StartDate;
            }

            public void setStartDate(String startDate) {
                StartDate = startDate;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDescription_time() {
                return description_time;
            }

            public void setDescription_time(String description_time) {
                this.description_time = description_time;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }

            public int getIs_recommend() {
                return is_recommend;
            }

            public void setIs_recommend(int is_recommend) {
                this.is_recommend = is_recommend;
            }

            public int getMonthcard_type() {
                return monthcard_type;
            }

            public void setMonthcard_type(int monthcard_type) {
                this.monthcard_type = monthcard_type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getProduct_id() {
                return product_id;
            }

            public void setProduct_id(String product_id) {
                this.product_id = product_id;
            }

            public int getSub_count() {
                return sub_count;
            }

            public void setSub_count(int sub_count) {
                this.sub_count = sub_count;
            }

            public int getTheme_id() {
                return theme_id;
            }

            public void setTheme_id(int theme_id) {
                this.theme_id = theme_id;
            }
        }
    }
}
