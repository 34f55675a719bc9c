/*
 * Holds a chapter list reply as a three-level tree that list adapters such as
 * SectionChildListAdapter read to build rows. At the top are counts plus a list of ResultBean
 * entries, and each entry carries a list of PointsBean children. Each PointsBean can hold further
 * PointsBean children of its own, so nesting depth is set by the data rather than by the code.
 * Almost every accessor stores and returns its value unchanged. The only exceptions are chapter
 * progress, which is rounded to an int, and the finish flag, which becomes a boolean.
 */
package com.galnovik.finance.customize.model;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class ChapterListBean extends ResponseBean {

    private int total_number;
    private int order_number;
    /**
     * resultCount is stored on its own and is not computed from result, so it can differ from
     * result.size().
     */
    private int resultCount;
    private List<ResultBean> result;

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    public int getOrder_number() {
        return order_number;
    }

    public void setOrder_number(int order_number) {
        this.order_number = order_number;
    }

    public int getResultCount() {
        return resultCount;
    }

    public void setResultCount(int resultCount) {
        this.resultCount = resultCount;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One top-level chapter entry. Its children in points are the rows that
     * SectionChildListAdapter binds.
     */
    public static class ResultBean {

        private int Cell;
        private int ParentID;
        private String PointID;
        private String PointTitle;
        private int QuestNumber;
        private String PointName;
        private List<PointsBean> points;
        /**
         * The field is read through isSelected() and written through setSelected(), not through a
         * getIsSelected accessor.
         */
        private  boolean isSelected;
        /**
         * Kept as a float as received. Callers only ever see the rounded int from the getter.
         */
        private float chapter_process;

        /**
         * Math.round rounds half up, so 42.5 gives 43 and 42.4 gives 42.
         */
        public int getChapter_process() {
            return Math.round(chapter_process);
        }

        public void setChapter_process(float chapter_process) {
            this.chapter_process = chapter_process;
        }

        public int getQuestNumber() {
            return QuestNumber;
        }

        public void setQuestNumber(int questNumber) {
            QuestNumber = questNumber;
        }

        public int getCell() {
            return Cell;
        }

        public void setCell(int cell) {
            Cell = cell;
        }

        public int getParentID() {
            return ParentID;
        }

        public void setParentID(int parentID) {
            ParentID = parentID;
        }

        public String getPointID() {
            return PointID;
        }

        public void setPointID(String pointID) {
            PointID = pointID;
        }

        public String getPointTitle() {
            return PointTitle;
        }

        public void setPointTitle(String pointTitle) {
            PointTitle = pointTitle;
        }

        public String getPointName() {
            return PointName;
        }

        public void setPointName(String pointName) {
            PointName = pointName;
        }

        public List<PointsBean> getPoints() {
            return points;
        }

        public void setPoints(List<PointsBean> points) {
            this.points = points;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * One section under a chapter. Its own points list reuses this same type, which is what
         * lets the tree nest further.
         */
        public static class PointsBean {

            private int Cell;
            private int ParentID;
            private String PointID;
            private String PointName;
            /**
             * The three counts are Strings. The adapter compares DoNumber to "0" and to
             * TotalNumber as text, so "05" and "5" would count as different.
             */
            private String WrongCount;
            private String DoNumber;
            private String TotalNumber;
            /**
             * Children of the same type. The code does not limit the depth or check for cycles.
             */
            private List<PointsBean> points;
            private  boolean isSelected;
            private  int is_finish;//是否练习完成

            /**
             * Only the exact value 1 gives true. Values 0, 2 or -1 all give false.
             */
            public boolean getIs_finish() {
                return is_finish==1;
            }

            /**
             * The setter takes the raw int, so set and get are not symmetric: setIs_finish(1) then
             * getIs_finish() returns true.
             */
            public void setIs_finish(int is_finish) {
                this.is_finish = is_finish;
            }

            public String getWrongCount() {
                return WrongCount;
            }

            public void setWrongCount(String wrongCount) {
                WrongCount = wrongCount;
            }

            public String getDoNumber() {
                return DoNumber;
            }

            public void setDoNumber(String doNumber) {
                DoNumber = doNumber;
            }

            public String getTotalNumber() {
                return TotalNumber;
            }

            public void setTotalNumber(String totalNumber) {
                TotalNumber = totalNumber;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public int getCell() {
                return Cell;
            }

            public void setCell(int cell) {
                Cell = cell;
            }

            public int getParentID() {
                return ParentID;
            }

            public void setParentID(int parentID) {
                ParentID = parentID;
            }

            public String getPointID() {
                return PointID;
            }

            public void setPointID(String pointID) {
                PointID = pointID;
            }

            public String getPointName() {
                return PointName;
            }

            public void setPointName(String pointName) {
                PointName = pointName;
            }

            public List<PointsBean> getPoints() {
                return points;
            }

            public void setPoints(List<PointsBean> points) {
                this.points = points;
            }
        }
    }
}
