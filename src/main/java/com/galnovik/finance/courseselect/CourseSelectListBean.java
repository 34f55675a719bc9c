/*
 * Models a response that lists courses grouped under account names: each ResultBean is one group
 * and each AccountListBean is one course. Server fields have getters only, so they are filled by
 * deserialization. slected alone has a setter, because it is local selection state.
 */
package com.galnovik.finance.courseselect;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class CourseSelectListBean extends ResponseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private String accountName;
        private List<AccountListBean> accountListBeans;

        public String getAccountName() {
            return accountName;
        }

        public List<AccountListBean> getAccountListBeans() {
            return accountListBeans;
        }

        public static class AccountListBean {
            private int course_id;
            private String course_name;
            /**
             * getIs_active returns the primitive, so a missing key reads as false.
             */
            private boolean is_active;
            //本地选中状态
            private boolean slected;

            public int getCourse_id() {
                return course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public boolean getIs_active() {
                return is_active;
            }

            public boolean isSlected() {
                return slected;
            }

            public void setSlected(boolean slected) {
                this.slected = slected;
            }
        }
    }
}
