/*
 * Models the membership response: a VIP flag, expiry text and two product lists, CardListBean and
 * MokaoListBean. Every field is read-only and filled by deserialization, so missing lists come
 * back null and missing numbers as 0 or false. The purchase and recommendation states arrive as
 * the ints is_buy and is_recommend, while is_vip and is_use are real booleans.
 */
package com.galnovik.finance.mine.model;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class ActivatePermissionBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private boolean is_vip;
        /**
         * Kept as a string, so its format is whatever the server sends; nothing here parses it.
         */
        private String expire_time;
        //题库月卡
        private List<CardListBean> cardList;
        //模考产品
        private List<MokaoListBean> mokaoList;

        public boolean getIs_vip() {
            return is_vip;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public List<CardListBean> getCardList() {
            return cardList;
        }

        public List<MokaoListBean> getMokaoList() {
            return mokaoList;
        }

        public static class CardListBean {
            private int id;
            private String name;
            private String description;
            /**
             * A double, so a whole price such as 10 prints as 10.0 unless it is formatted first.
             */
            private double price;
            private int is_buy;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public double getPrice() {
                return price;
            }

            public int getIs_buy() {
                return is_buy;
            }
        }

        public static class MokaoListBean {
            private int id;
            /**
             * The boolean getters are named getIs_ rather than is-prefixed, which keeps the field
             * names visible.
             */
            private boolean is_use;
            private String alert_message;
            private String name;
            private String description;
            private String description_time;
            private double price;
            private int is_buy;
            private int is_recommend;
            /**
             * StarCount is capitalised, so with Gson's default naming the JSON key must be spelled
             * the same way.
             */
            private int StarCount;

            public int getId() {
                return id;
            }

            public boolean getIs_use() {
                return is_use;
            }

            public String getAlert_message() {
                return alert_message;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getDescription_time() {
                return description_time;
            }

            public double getPrice() {
                return price;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public int getIs_recommend() {
                return is_recommend;
            }

            public int getStarCount() {
                return StarCount;
            }
        }
    }
}
