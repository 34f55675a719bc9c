/*
 * Holds a nested response payload as plain mutable objects: a top-level is_shenhe int and a
 * ResultBean, which carries several strings and a list of MokaoListBean entries, each with its own
 * list of SubListBean entries. Callers reach the data only by walking down through getters.
 * Nothing here validates, copies or computes values except getIs_use, which turns the raw int into
 * a boolean. Any field never set keeps Java's default: ints read 0, floats read 0.0, and strings
 * and lists read null. Callers walking result, MokaoList or subList must therefore check for null
 * before iterating.
 */
package com.galnovik.mvparm.http.httpbean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

/**
 * Adds is_shenhe and result to whatever ResponseBean already holds; getResult returns null until
 * setResult is called.
 */
public class ModelTestDataBean extends ResponseBean {

    /**
     * Raw int with no range check; it stays 0 unless set.
     */
    private int is_shenhe;

    private ResultBean result;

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
     * Static nested class, so instances can be built and passed around without an enclosing
     * ModelTestDataBean.
     */
    public static class ResultBean {
        private String MoKaoDescription;
        private String MoKaoImageUrl;

        private String MoKaoWebSite;

        private String card_title;

        private String card_title_three;
        private String card_title_two;

        /**
         * The setter stores the caller's list reference itself, not a copy, so later changes to
         * that list show through getMokaoList.
         */
        private List<MokaoListBean> MokaoList;

        public String getMoKaoDescription() {
            return MoKaoDescription;
        }

        public void setMoKaoDescription(String moKaoDescription) {
            MoKaoDescription = moKaoDescription;
        }

        public String getMoKaoImageUrl() {
            return MoKaoImageUrl;
        }

        public void setMoKaoImageUrl(String moKaoImageUrl) {
            MoKaoImageUrl = moKaoImageUrl;
        }

        public String getMoKaoWebSite() {
            return MoKaoWebSite;
        }

        public void setMoKaoWebSite(String moKaoWebSite) {
            MoKaoWebSite = moKaoWebSite;
        }

        public String getCard_title() {
            return card_title;
        }

        public void setCard_title(String card_title) {
            this.card_title = card_title;
        }

        public String getCard_title_three() {
            return card_title_three;
        }

        public void setCard_title_three(String card_title_three) {
            this.card_title_three = card_title_three;
        }

        public String getCard_title_two() {
            return card_title_two;
        }

        public void setCard_title_two(String card_title_two) {
            this.card_title_two = card_title_two;
        }

        public List<MokaoListBean> getMokaoList() {
            return MokaoList;
        }

        public void setMokaoList(List<MokaoListBean> mokaoList) {
            MokaoList = mokaoList;
        }

        /**
         * One entry of MokaoList; the is_* fields stay raw ints, except is_use, whose getter
         * converts it to a boolean.
         */
        public static class MokaoListBean {
            private String MokaoDate;
            private int MokaoID;
            private String MokaoName;

            private int Paper_id;
            private int is_buy;

            private int is_done;
            private int is_expire;

            private int is_use;//1 是可用的 2是不可以用的

            private String target_url;//目标链接

            private String alert_message;//弹框

            public String getAlert_message() {
                return alert_message;
            }

            public void setAlert_message(String alert_message) {
                this.alert_message = alert_message;
            }

            /**
             * Returns true only when the stored value is exactly 1: 1 gives true, while 2, the
             * default 0 or any other number give false, so an is_use that was never set reads as
             * not usable.
             */
            public boolean getIs_use() {
                return is_use == 1;
            }

            public void setIs_use(int is_use) {
                this.is_use = is_use;
            }

            public String getTarget_url() {
                return target_url;
            }

            public void setTarget_url(String target_url) {
                this.target_url = target_url;
            }

            /**
             * Ordinary instance state even though it is declared after the accessors above; it is
             * null until setSubList runs, and an empty list stays empty.
             */
            private List<SubListBean> subList;

            public String getMokaoDate() {
                return MokaoDate;
            }

            public void setMokaoDate(String mokaoDate) {
                MokaoDate = mokaoDate;
            }

            public int getMokaoID() {
                return MokaoID;
            }

            public void setMokaoID(int mokaoID) {
                MokaoID = mokaoID;
            }

            public String getMokaoName() {
                return MokaoName;
            }

            public void setMokaoName(String mokaoName) {
                MokaoName = mokaoName;
            }

            public int getPaper_id() {
                return Paper_id;
            }

            public void setPaper_id(int paper_id) {
                Paper_id = paper_id;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }

            public int getIs_done() {
                return is_done;
            }

            public void setIs_done(int is_done) {
                this.is_done = is_done;
            }

            public int getIs_expire() {
                return is_expire;
            }

            public void setIs_expire(int is_expire) {
                this.is_expire = is_expire;
            }

            public List<SubListBean> getSubList() {
                return subList;
            }

            public void setSubList(List<SubListBean> subList) {
                this.subList = subList;
            }

            /**
             * Leaf of the nesting: one item with an ID, a Name, a Score and an is_pass int, none
             * of them checked.
             */
            public static class SubListBean {
                private int ID;
                private String Name;
                /**
                 * Float field, so getScore returns whatever float is stored, unchanged.
                 */
                private float Score;
                private int is_pass;

                public int getID() {
                    return ID;
                }

                public void setID(int ID) {
                    this.ID = ID;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String name) {
                    Name = name;
                }

                public float getScore() {
                    return Score;
                }

                /**
                 * Takes an int and widens it into the float field, e.g. 87 is stored and later
                 * returned as 87.0f.
                 */
                public void setScore(int score) {
                    Score = score;
                }

                public int getIs_pass() {
                    return is_pass;
                }

                public void setIs_pass(int is_pass) {
                    this.is_pass = is_pass;
                }
            }
        }
    }
}
