/*
 * Holds the parsed reply of the record-clearing item request: a list of time ranges and a list of
 * record types, each with an id and a display name. CleanDataType also carries a local selection
 * flag that the screen can toggle and that DataRecordOptaion.cleanRecrdData reads to decide which
 * type ids to submit.
 */
package com.galnovik.finance.mine.model;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

public class DataRecordAllSlecteBean extends ResponseBean {

    private ResultBean result;

    public DataRecordAllSlecteBean(ResultBean result) {
        this.result = result;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The accessors use other names than the fields: getCleanDataTimes reads TimeList and
         * getCleanDataTypes reads ModelList.
         */
        List<CleanDataTime> TimeList;

        List<CleanDataType> ModelList;

        public ResultBean(List<CleanDataTime> timeList, List<CleanDataType> modelList) {
            TimeList = timeList;
            ModelList = modelList;
        }

        public List<CleanDataTime> getCleanDataTimes() {
            return TimeList;
        }

        public void setCleanDataTimes(List<CleanDataTime> TimeList) {
            this.TimeList = TimeList;
        }

        public List<CleanDataType> getCleanDataTypes() {
            return ModelList;
        }

        public void setCleanDataTypes(List<CleanDataType> ModelList) {
            this.ModelList = ModelList;
        }

        /**
         * The value returned by getTimeId is what a caller passes to cleanRecrdData as
         * clearDateId, which is sent as clear_date_id.
         */
        public static class CleanDataTime {
            String id;
            String name;

            public CleanDataTime(String id, String name) {
                this.id = id;
                this.name = name;
            }

            public String getTimeId() {
                return id;
            }

            public void setTimeId(String timeId) {
                this.id = timeId;
            }

            public String getTimeName() {
                return name;
            }

            public void setTimeName(String timeName) {
                this.name = timeName;
            }
        }

        public static class CleanDataType {
            /**
             * Starts as false. Only types with this flag set are sent when clearing, so an
             * untouched list submits an empty array.
             */
            boolean isSleceted;

            public boolean isSleceted() {
                return isSleceted;
            }

            public void setSleceted(boolean sleceted) {
                isSleceted = sleceted;
            }

            String id;
            String name;

            public CleanDataType(String id, String name) {
                this.id = id;
                this.name = name;
            }

            public String getTypeId() {
                return id;
            }

            public void setTypeId(String typeId) {
                this.id = typeId;
            }

            public String getTypeName() {
                return name;
            }

            public void setTypeName(String typeName) {
                this.name = typeName;
            }
        }
    }
}
