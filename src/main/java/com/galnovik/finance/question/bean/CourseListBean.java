/*
 * Course list response for a theme. Each ResultBean is one course and can also be built locally
 * through the two-argument constructor. equals and hashCode use only course_id, so list lookups
 * and sets treat courses with the same id as one, even when their names differ.
 */
package com.galnovik.finance.question.bean;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

/**
 * 当前主题下的课程列表（CourseList）
 */
public class CourseListBean extends ResponseBean {
    private int themeid;
    private List<ResultBean> result;

    public int getThemeid() {
        return themeid;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int course_id;
        private String course_name;

        // Gson 用
        public ResultBean() {
        }

        public ResultBean(int course_id, String course_name) {
            this.course_id = course_id;
            this.course_name = course_name;
        }

        public int getCourse_id() {
            return course_id;
        }

        public String getCourse_name() {
            return course_name;
        }

        // 课程以 course_id 区分（弹窗里“更多考试”只追加一次靠它）
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ResultBean)) return false;
            return course_id == ((ResultBean) o).course_id;
        }

        @Override
        public int hashCode() {
            // Consistent with equals: equal ids give equal hashes, so id 7 always hashes to 7.
            return course_id;
        }
    }
}
