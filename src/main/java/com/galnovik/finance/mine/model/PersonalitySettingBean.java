/*
 * Holds the parsed reply of the personal-setting request: a target block with a target score, days
 * left and an exam date, and a preference block with a study-date range and a list of choice
 * groups, each with selectable sub-items. Many values come in pairs of a current and a default
 * value. PersonalitySettingOptaion.recoverAllData copies each default into its current field to
 * reset the form, and submitUserSeeting reads the current choices back out. Selection flags such
 * as is_choose are ints compared with 1, not booleans.
 */
package com.galnovik.finance.mine.model;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

/**
 * Inherits the shared response fields from ResponseBean; result carries the screen data.
 */
public class PersonalitySettingBean extends ResponseBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * The field names start with a capital letter (TargetList, PreferenceList), while the
         * getters use the usual bean names.
         */
        private TargetListBean TargetList;
        private PreferenceListBean PreferenceList;

        public TargetListBean getTargetList() {
            return TargetList;
        }

        public void setTargetList(TargetListBean TargetList) {
            this.TargetList = TargetList;
        }

        public PreferenceListBean getPreferenceList() {
            return PreferenceList;
        }

        public void setPreferenceList(PreferenceListBean PreferenceList) {
            this.PreferenceList = PreferenceList;
        }

        public static class TargetListBean {

            /**
             * target_score is the value the user edits, and target_score_default is what a reset
             * restores; e.g. a default of 60.0 replaces whatever score was set.
             */
            private float target_score;
            private int left_day;
            private String exam_date;
            private float target_score_default;

            public float getTarget_score_default() {
                return target_score_default;
            }

            public void setTarget_score_default(float target_score_default) {
                this.target_score_default = target_score_default;
            }

            public String getExam_date() {
                return exam_date;
            }

            public void setExam_date(String exam_date) {
                this.exam_date = exam_date;
            }

            public int getLeft_day() {
                return left_day;
            }

            public void setLeft_day(int left_day) {
                this.left_day = left_day;
            }

            public float getTarget_score() {
                return target_score;
            }

            public void setTarget_score(float target_score) {
                this.target_score = target_score;
            }
        }

        public static class PreferenceListBean {

            private StudyDateBean StudyDate;
            private List<UserChooseBean> UserChoose;

            public StudyDateBean getStudyDate() {
                return StudyDate;
            }

            public void setStudyDate(StudyDateBean StudyDate) {
                this.StudyDate = StudyDate;
            }

            public List<UserChooseBean> getUserChoose() {
                return UserChoose;
            }

            public void setUserChoose(List<UserChooseBean> UserChoose) {
                this.UserChoose = UserChoose;
            }

            public static class StudyDateBean {
                /**
                 * start_date, end_date and duration each have a default twin used on reset. The
                 * duration twin is spelled duration_defaul in both the field and its accessors.
                 */
                private int start_date;
                private int duration;
                private int end_date;
                private int duration_defaul;

                private int start_date_default;
                private int end_date_default;

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                /**
                 * Unlike the start and end defaults, the duration default is returned unchanged,
                 * so a reset can copy a -1 into duration.
                 */
                public int getDuration_defaul() {
                    return duration_defaul;
                }

                public void setDuration_defaul(int duration_defaul) {
                    this.duration_defaul = duration_defaul;
                }

                public int getEnd_date() {
                    return end_date;
                }

                public void setEnd_date(int end_date) {
                    this.end_date = end_date;
                }

                public int getEnd_date_default() {
                    // A default of -1 is reported as 0, so a reset never writes -1 into end_date;
                    // e.g. -1 gives 0 and 30 gives 30. The raw field still holds -1.
                    return end_date_default == -1 ? 0 : end_date_default;
                }

                public void setEnd_date_default(int end_date_default) {
                    this.end_date_default = end_date_default;
                }

                public int getStart_date() {
                    return start_date;
                }

                public void setStart_date(int start_date) {
                    this.start_date = start_date;
                }

                public int getStart_date_default() {
                    // Same -1 to 0 mapping as the end default; only the getter changes the value,
                    // not the stored field.
                    return start_date_default == -1 ? 0 : start_date_default;
                }

                public void setStart_date_default(int start_date_default) {
                    this.start_date_default = start_date_default;
                }
            }

            /**
             * One choice group. Its id becomes the group entry in the submitted user_choose array,
             * and sub_item holds the options the user picks from.
             */
            public static class UserChooseBean {

                private String name;
                private int id;
                private int type;
                /**
                 * The group-level flag that recoverAllData clears to 0.
                 */
                private int is_choose_really;

                public int getIs_choose_really() {
                    return is_choose_really;
                }

                public void setIs_choose_really(int is_choose_really) {
                    this.is_choose_really = is_choose_really;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                /**
                 * Declared among the accessors but an ordinary field. It stays null unless set,
                 * and both recoverAllData and submitUserSeeting iterate it without a null check.
                 */
                private List<SubItemBean> sub_item;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<SubItemBean> getSub_item() {
                    return sub_item;
                }

                public void setSub_item(List<SubItemBean> sub_item) {
                    this.sub_item = sub_item;
                }

                public static class SubItemBean {

                    /**
                     * is_choose is the current selection, with 1 meaning chosen; submitUserSeeting
                     * sends only sub-items whose value is 1. is_default is the value a reset
                     * copies into is_choose.
                     */
                    private int is_choose;
                    /**
                     * Cleared to 0 on reset together with the group's flag of the same name.
                     */
                    private int is_choose_really;
                    private String name;
                    private int id;
                    private int is_default;

                    public int getIs_choose_really() {
                        return is_choose_really;
                    }

                    public void setIs_choose_really(int is_choose_really) {
                        this.is_choose_really = is_choose_really;
                    }

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getIs_choose() {
                        return is_choose;
                    }

                    public void setIs_choose(int is_choose) {
                        this.is_choose = is_choose;
                    }

                    public int getIs_default() {
                        return is_default;
                    }

                    public void setIs_default(int is_default) {
                        this.is_default = is_default;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }
    }
}
