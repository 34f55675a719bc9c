/*
 * Holds one page of question data as a tree of beans. The outer bean carries paging and
 * paper-level numbers plus a list of ResultBean entries, and each entry can hold an ImgUrl, Video
 * items, SubArrayBean sub-items and AnswerArrayBean options. Every class in the tree is both
 * Parcelable and Serializable. When parceled, each writeToParcel writes its own fields and hands
 * nested objects and lists to their own writeToParcel. Each protected Parcel constructor reads the
 * same values back in the same order, using the matching CREATOR for nested types.
 */
package com.galnovik.finance.answer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.mvparm.http.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * writeToParcel below writes only the fields declared in this class. Anything ResponseBean holds
 * is not in the parcel, so a bean rebuilt from a parcel gets only what ResponseBean's own
 * construction gives it.
 */
public class AnswerMutiBean extends ResponseBean implements Parcelable,Serializable {

    /**
     * A fixed value makes Java deserialization compare against this constant instead of a computed
     * class hash. Changing it makes bytes serialized earlier fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -3597995103471315868L;

    /**
     * The order of these declarations has no effect on the parcel layout. That layout is set only
     * by writeToParcel and the Parcel constructor, which use a different order, for example
     * exam_id second.
     */
    private int Tips;//难度
    private String test_name;
    private int total_count;
    private int PaperID;//数据库ID
    private int next_p_id;
    private int next_pp_id;
    private int next_ppp_id;
    private int exam_id;
    private int PageSiz;
    private int PageCount;//当前第几页
    private int PageNumber;
    private int Amount;
    private int QuestNum;//总数
    /**
     * Stays null until set or read from a parcel. A null list survives a parcel round trip as
     * null, and an empty list comes back as an empty ArrayList.
     */
    private List<ResultBean> result;

    public int getTips() {
        return Tips;
    }

    public void setTips(int tips) {
        Tips = tips;
    }

    public String getTest_name() {
        return test_name;
    }

    public void setTest_name(String test_name) {
        this.test_name = test_name;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public int getPaperID() {
        return PaperID;
    }

    public void setPaperID(int paperID) {
        PaperID = paperID;
    }

    public int getNext_p_id() {
        return next_p_id;
    }

    public void setNext_p_id(int next_p_id) {
        this.next_p_id = next_p_id;
    }

    public int getNext_pp_id() {
        return next_pp_id;
    }

    public void setNext_pp_id(int next_pp_id) {
        this.next_pp_id = next_pp_id;
    }

    public int getNext_ppp_id() {
        return next_ppp_id;
    }

    public void setNext_ppp_id(int next_ppp_id) {
        this.next_ppp_id = next_ppp_id;
    }

    public int getExam_id() {
        return exam_id;
    }

    public void setExam_id(int exam_id) {
        this.exam_id = exam_id;
    }

    public int getPageSiz() {
        return PageSiz;
    }

    public void setPageSiz(int pageSiz) {
        PageSiz = pageSiz;
    }

    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    public int getPageNumber() {
        return PageNumber;
    }

    public void setPageNumber(int pageNumber) {
        PageNumber = pageNumber;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    public int getQuestNum() {
        return QuestNum;
    }

    public void setQuestNum(int questNum) {
        QuestNum = questNum;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes this
     * bean and what a later writeToParcel writes.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * Leaves every int at 0 and test_name and result at null, so parceling a fresh instance writes
     * zeros and null markers.
     */
    public AnswerMutiBean() {
    }

    /**
     * Returning 0 says the written values contain no file descriptors. Every nested class in this
     * file returns 0 for the same reason.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 14 values: the string test_name, then ints, then the list last. The Parcel
     * constructor must read them in exactly this order, because a Parcel stores no field names and
     * a shifted read takes one field's bytes as another's.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Tips);
        dest.writeInt(this.exam_id);
        dest.writeString(this.test_name);
        dest.writeInt(this.PageSiz);
        dest.writeInt(this.PageCount);
        dest.writeInt(this.PageNumber);
        dest.writeInt(this.Amount);
        dest.writeInt(this.QuestNum);
        dest.writeInt(this.PaperID);
        dest.writeInt(this.total_count);
        dest.writeInt(this.next_p_id);
        dest.writeInt(this.next_pp_id);
        dest.writeInt(this.next_ppp_id);
        // Writes the element count and then each ResultBean through its own writeToParcel, with no
        // class name per element. A null list is written as a count of -1.
        dest.writeTypedList(this.result);
    }

    /**
     * Mirrors writeToParcel step by step. To add a field, insert a write and a read at the same
     * position in both methods, or every value after it is read from the wrong place.
     */
    protected AnswerMutiBean(Parcel in) {
        this.Tips = in.readInt();
        this.exam_id = in.readInt();
        this.test_name = in.readString();
        this.PageSiz = in.readInt();
        this.PageCount = in.readInt();
        this.PageNumber = in.readInt();
        this.Amount = in.readInt();
        this.QuestNum = in.readInt();
        this.PaperID = in.readInt();
        this.total_count = in.readInt();
        this.next_p_id = in.readInt();
        this.next_pp_id = in.readInt();
        this.next_ppp_id = in.readInt();
        // Builds each element with ResultBean.CREATOR and collects them in an ArrayList. A count
        // of -1 from a null list gives back null rather than an empty list.
        this.result = in.createTypedArrayList(AnswerMutiBean.ResultBean.CREATOR);
    }

    /**
     * Android requires a public static field named CREATOR to rebuild a Parcelable.
     * createFromParcel delegates to the protected constructor. newArray only allocates an empty
     * array of the requested size for callers that unparcel arrays.
     */
    public static final Creator<AnswerMutiBean> CREATOR = new Creator<AnswerMutiBean>() {
        @Override
        public AnswerMutiBean createFromParcel(Parcel source) {
            return new AnswerMutiBean(source);
        }

        @Override
        public AnswerMutiBean[] newArray(int size) {
            return new AnswerMutiBean[size];
        }
    };

    /**
     * Static so it can be created and unparceled without an outer AnswerMutiBean. It writes all 21
     * of its fields to the parcel, including course_id, which is declared further down among the
     * methods.
     */
    public static class ResultBean implements Parcelable,Serializable{

        /**
         * Separate from the outer class's constant, so each nested class's serialized form is
         * checked on its own.
         */
        private static final long serialVersionUID = -6631872179290162842L;

        private String chapter_name;//标题
        private int is_last_point;//是否是子题
        /**
         * Kept as a float here and parceled with writeFloat, while AnswerArrayBean keeps its
         * right_percent as a String.
         */
        private float right_percent;
        private ImgUrl imgUrl;//图片列表
        private String user_answer;//用户选择的答案
        private int id;//题库ID
        private int type;//xuanxiangleixi
        private String content;//题目内容
        private String imgPath;
        private String explain;//解析内容
        private String level;//难度
        private int is_favorite;//是否收藏
        private int UserDoneCount;//累计刷题次数
        private int UserDoWrongCount;//错误刷题次数
        private int is_right;//答题对错
        private int is_answered;//是否答过
        private int OrderNo;//第几个分录
        /**
         * Java serialization of this bean needs the list objects held at runtime to be
         * serializable. The ArrayList from createTypedArrayList is, but a caller-supplied List
         * that is not makes writeObject throw NotSerializableException.
         */
        private List<Video> video_explain;//视频列表
        private List<SubArrayBean> sub_array;//子类型对象
        /**
         * Uses the same option type as SubArrayBean's own list, so options at both levels share
         * one bean and one CREATOR.
         */
        private List<SubArrayBean.AnswerArrayBean> answer_array;//答案对象

        public String getChapter_name() {
            return chapter_name;
        }

        public void setChapter_name(String chapter_name) {
            this.chapter_name = chapter_name;
        }

        /**
         * True only when the stored int is exactly 1; 0, 2 or -1 all give false. The setter takes
         * the raw int, so the getter and setter of this pair use different types.
         */
        public boolean getIs_last_point() {
            return is_last_point == 1;
        }

        public void setIs_last_point(int is_last_point) {
            this.is_last_point = is_last_point;
        }

        public ImgUrl getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(ImgUrl imgUrl) {
            this.imgUrl = imgUrl;
        }

        public List<Video> getVideo_explain() {
            return video_explain;
        }

        public void setVideo_explain(List<Video> video_explain) {
            this.video_explain = video_explain;
        }

        public float getRight_percent() {
            return right_percent;
        }

        public void setRight_percent(float right_percent) {
            this.right_percent = right_percent;
        }

        public String getUser_answer() {
            return user_answer;
        }

        public void setUser_answer(String user_answer) {
            this.user_answer = user_answer;
        }

        /**
         * Returns the raw int, unlike getIs_right and getIs_favorite, which reduce their ints to a
         * boolean. Callers must compare the value themselves.
         */
        public int getIs_answered() {
            return is_answered;
        }

        public void setIs_answered(int is_answered) {
            this.is_answered = is_answered;
        }

        /**
         * Same rule as getIs_last_point: a stored 1 gives true and any other value gives false.
         */
        public boolean getIs_right() {
            return is_right == 1;
        }

        public void setIs_right(int is_right) {
            this.is_right = is_right;
        }

        public int getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(int orderNo) {
            OrderNo = orderNo;
        }

        public int getUserDoneCount() {
            return UserDoneCount;
        }

        public void setUserDoneCount(int userDoneCount) {
            UserDoneCount = userDoneCount;
        }

        public int getUserDoWrongCount() {
            return UserDoWrongCount;
        }

        public void setUserDoWrongCount(int userDoWrongCount) {
            UserDoWrongCount = userDoWrongCount;
        }

        /**
         * Declared after the other fields and methods, but written to and read from the parcel
         * between user_answer and id.
         */
        private int course_id;//小科目ID

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        /**
         * A stored 1 gives true. The setter still accepts any int, so a value such as 2 reads back
         * as false.
         */
        public boolean getIs_favorite() {
            return is_favorite == 1;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        /**
         * Returns the live list, so adding or removing sub-items through it changes this bean
         * directly.
         */
        public List<SubArrayBean> getSub_array() {
            return sub_array;
        }

        public void setSub_array(List<SubArrayBean> sub_array) {
            this.sub_array = sub_array;
        }

        public List<SubArrayBean.AnswerArrayBean> getAnswer_array() {
            return answer_array;
        }

        public void setAnswer_array(List<SubArrayBean.AnswerArrayBean> answer_array) {
            this.answer_array = answer_array;
        }

        /**
         * All ints and the float start at 0 and all strings, lists and imgUrl start at null. Each
         * of these nulls is carried through a parcel unchanged.
         */
        public ResultBean() {
        }

        /**
         * The order is chapter_name, is_last_point, right_percent, video_explain, imgUrl, and so
         * on down to OrderNo. The Parcel constructor must follow this sequence exactly, including
         * the places where it differs from declaration order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.chapter_name);
            dest.writeInt(this.is_last_point);
            dest.writeFloat(this.right_percent);
            // A null video list is written as -1 and read back as null. Each element is written by
            // Video.writeToParcel.
            dest.writeTypedList(this.video_explain);
            // writeParcelable writes ImgUrl's class name before its content so the reader can find
            // the right CREATOR. A null imgUrl writes a null marker and reads back as null.
            dest.writeParcelable(this.imgUrl, flags);
            dest.writeString(this.user_answer);
            dest.writeInt(this.course_id);
            dest.writeInt(this.id);
            dest.writeInt(this.type);
            dest.writeString(this.content);
            dest.writeString(this.imgPath);
            dest.writeString(this.explain);
            dest.writeString(this.level);
            dest.writeInt(this.is_favorite);
            dest.writeTypedList(this.sub_array);
            dest.writeTypedList(this.answer_array);
            // The four counters and OrderNo come last, after the two nested lists. Their position
            // depends on those lists having been read fully first.
            dest.writeInt(this.UserDoneCount);
            dest.writeInt(this.UserDoWrongCount);
            dest.writeInt(this.is_right);
            dest.writeInt(this.is_answered);
            dest.writeInt(this.OrderNo);
        }

        /**
         * Reads the 21 values in the same order writeToParcel wrote them. Nested lists are rebuilt
         * through their own CREATORs.
         */
        protected ResultBean(Parcel in) {
            this.chapter_name = in.readString();
            this.is_last_point = in.readInt();
            this.right_percent = in.readFloat();
            this.video_explain = in.createTypedArrayList(Video.CREATOR);
            // The class loader passed here is used to resolve the class name written by
            // writeParcelable. ImgUrl's own loader is used so that the app class can be found.
            this.imgUrl = in.readParcelable(ImgUrl.class.getClassLoader());
            this.user_answer = in.readString();
            this.course_id = in.readInt();
            this.id = in.readInt();
            this.type = in.readInt();
            this.content = in.readString();
            this.imgPath = in.readString();
            this.explain = in.readString();
            this.level = in.readString();
            this.is_favorite = in.readInt();
            // Each SubArrayBean read here also reads its own nested options and image data before
            // control comes back for answer_array.
            this.sub_array = in.createTypedArrayList(SubArrayBean.CREATOR);
            this.answer_array = in.createTypedArrayList(SubArrayBean.AnswerArrayBean.CREATOR);
            this.UserDoneCount = in.readInt();
            this.UserDoWrongCount = in.readInt();
            this.is_right = in.readInt();
            this.is_answered = in.readInt();
            this.OrderNo = in.readInt();
        }

        /**
         * Static, so the constant can be read without an instance. It returns the same value that
         * Java serialization checks.
         */
        public static long getSerialVersionUID() {
            return serialVersionUID;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * createTypedArrayList in the outer class calls this creator once per list element.
         */
        public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
            @Override
            public ResultBean createFromParcel(Parcel source) {
                return new ResultBean(source);
            }

            @Override
            public ResultBean[] newArray(int size) {
                return new ResultBean[size];
            }
        };

        /**
         * Static nested type that writes eight values: three ints, three strings, its option list
         * and then its ImgUrl. Its parcel order is independent of ResultBean's, even where field
         * names match.
         */
        public static class SubArrayBean implements Parcelable ,Serializable{

            private static final long serialVersionUID = 4505179728661875150L;

            private int parent_id;
            private int id;
            private int type;
            private String content;
            private String user_answer;
            private String explain;
            /**
             * Holds the same AnswerArrayBean type as ResultBean's answer_array, and is likewise
             * null until set or read from a parcel.
             */
            private List<AnswerArrayBean> answer_array;
            private ImgUrl imgUrl;

            public ImgUrl getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(ImgUrl imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getParent_id() {
                return parent_id;
            }

            public void setParent_id(int parent_id) {
                this.parent_id = parent_id;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getUser_answer() {
                return user_answer;
            }

            public void setUser_answer(String user_answer) {
                this.user_answer = user_answer;
            }

            public String getExplain() {
                return explain;
            }

            public void setExplain(String explain) {
                this.explain = explain;
            }

            /**
             * Returns the stored list itself, so callers that edit options change this bean.
             */
            public List<AnswerArrayBean> getAnswer_array() {
                return answer_array;
            }

            public void setAnswer_array(List<AnswerArrayBean> answer_array) {
                this.answer_array = answer_array;
            }

            /**
             * Leaves the three ints at 0 and every string, the list and imgUrl at null.
             */
            public SubArrayBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes parent_id, id and type, then the three strings, the option list and imgUrl.
             * The Parcel constructor below depends on this exact sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.parent_id);
                dest.writeInt(this.id);
                dest.writeInt(this.type);
                dest.writeString(this.content);
                dest.writeString(this.user_answer);
                dest.writeString(this.explain);
                dest.writeTypedList(this.answer_array);
                // imgUrl comes last in this class but fifth in ResultBean. Each class's order is
                // fixed only by its own write and read pair.
                dest.writeParcelable(this.imgUrl, flags);
            }

            /**
             * Reads back in the write order. The option list is rebuilt with
             * AnswerArrayBean.CREATOR, and imgUrl is resolved with ImgUrl's class loader.
             */
            protected SubArrayBean(Parcel in) {
                this.parent_id = in.readInt();
                this.id = in.readInt();
                this.type = in.readInt();
                this.content = in.readString();
                this.user_answer = in.readString();
                this.explain = in.readString();
                this.answer_array = in.createTypedArrayList(AnswerArrayBean.CREATOR);
                this.imgUrl = in.readParcelable(ImgUrl.class.getClassLoader());
            }

            public static final Creator<SubArrayBean> CREATOR = new Creator<SubArrayBean>() {
                @Override
                public SubArrayBean createFromParcel(Parcel source) {
                    return new SubArrayBean(source);
                }

                @Override
                public SubArrayBean[] newArray(int size) {
                    return new SubArrayBean[size];
                }
            };

            /**
             * Every field except parent_id is a String, including id, is_right and right_percent.
             * Comparing is_right needs a string comparison rather than the int check that
             * ResultBean's getIs_right does.
             */
            public static class AnswerArrayBean implements Parcelable,Serializable {

                private static final long serialVersionUID = 8575603989198631049L;

                private int parent_id;
                /**
                 * A String here, while ResultBean and SubArrayBean keep id as an int.
                 */
                private String id;
                private String content;
                private String is_right;//0错误 1正确
                private String right_percent;//答案正确率
                private String user_answer;//用户选择的答案
                private String analysis;
                /**
                 * A plain list of strings, parceled with writeStringList rather than as typed
                 * objects.
                 */
                private List<String> imgpath;

                public List<String> getImgpath() {
                    return imgpath;
                }

                public void setImgpath(List<String> imgpath) {
                    this.imgpath = imgpath;
                }

                public String getRight_percent() {
                    return right_percent;
                }

                public void setRight_percent(String right_percent) {
                    this.right_percent = right_percent;
                }

                public String getUser_answer() {
                    return user_answer;
                }

                public void setUser_answer(String user_answer) {
                    this.user_answer = user_answer;
                }

                public int getParent_id() {
                    return parent_id;
                }

                public void setParent_id(int parent_id) {
                    this.parent_id = parent_id;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getIs_right() {
                    return is_right;
                }

                public void setIs_right(String is_right) {
                    this.is_right = is_right;
                }

                public String getAnalysis() {
                    return analysis;
                }

                public void setAnalysis(String analysis) {
                    this.analysis = analysis;
                }

                public AnswerArrayBean() {
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * analysis is written before is_right, right_percent and user_answer even though
                 * it is declared last among the strings. The reader follows this written order,
                 * not the declaration order.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(this.parent_id);
                    dest.writeString(this.id);
                    dest.writeString(this.content);
                    dest.writeString(this.analysis);
                    dest.writeString(this.is_right);
                    dest.writeString(this.right_percent);
                    dest.writeString(this.user_answer);
                    // writeStringList writes a count and then each string. A null list writes -1,
                    // which createStringArrayList turns back into null.
                    dest.writeStringList(this.imgpath);
                }

                /**
                 * Reads the int first and then the six strings in write order, which places
                 * analysis before is_right.
                 */
                protected AnswerArrayBean(Parcel in) {
                    this.parent_id = in.readInt();
                    this.id = in.readString();
                    this.content = in.readString();
                    this.analysis = in.readString();
                    this.is_right = in.readString();
                    this.right_percent = in.readString();
                    this.user_answer = in.readString();
                    this.imgpath = in.createStringArrayList();
                }

                /**
                 * Used by createTypedArrayList in both ResultBean and SubArrayBean, so a change to
                 * this class's parcel layout affects both parents.
                 */
                public static final Creator<AnswerArrayBean> CREATOR = new Creator<AnswerArrayBean>() {
                    @Override
                    public AnswerArrayBean createFromParcel(Parcel source) {
                        return new AnswerArrayBean(source);
                    }

                    @Override
                    public AnswerArrayBean[] newArray(int size) {
                        return new AnswerArrayBean[size];
                    }
                };
            }
        }

        /**
         * The two lists are public and also have accessors. Since the setters only assign, writing
         * a field directly has the same effect as calling its setter.
         */
        public static class ImgUrl implements Parcelable,Serializable{
            private static final long serialVersionUID = -8430800953987546947L;

            public List<String> content_img;//题目图片
            public List<String> explain_img;//解释图片

            public List<String> getContent_img() {
                return content_img;
            }

            public void setContent_img(List<String> content_img) {
                this.content_img = content_img;
            }

            public List<String> getExplain_img() {
                return explain_img;
            }

            public void setExplain_img(List<String> explain_img) {
                this.explain_img = explain_img;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes content_img first and explain_img second. Swapping them in only one of the
             * two methods would swap the two image lists on read.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeStringList(this.content_img);
                dest.writeStringList(this.explain_img);
            }

            public ImgUrl() {
            }

            /**
             * Each list comes back as an ArrayList, or as null if null was written.
             */
            protected ImgUrl(Parcel in) {
                this.content_img = in.createStringArrayList();
                this.explain_img = in.createStringArrayList();
            }

            /**
             * readParcelable in ResultBean and SubArrayBean finds this field by the class name
             * that writeParcelable stored.
             */
            public static final Creator<ImgUrl> CREATOR = new Creator<ImgUrl>() {
                @Override
                public ImgUrl createFromParcel(Parcel source) {
                    return new ImgUrl(source);
                }

                @Override
                public ImgUrl[] newArray(int size) {
                    return new ImgUrl[size];
                }
            };
        }

        /**
         * Four strings, all parceled with writeString, so any of them can be null and reads back
         * as null.
         */
        public static class Video implements Parcelable,Serializable{
             private static final long serialVersionUID = 4105264917001181397L;

             private String id;
             private String quest_id;
             private String text_content;
             private String video_url;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQuest_id() {
                return quest_id;
            }

            public void setQuest_id(String quest_id) {
                this.quest_id = quest_id;
            }

            public String getText_content() {
                return text_content;
            }

            public void setText_content(String text_content) {
                this.text_content = text_content;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public Video() {
            }

            /**
             * Writes id, quest_id, text_content and video_url in that order. The constructor below
             * reads them in the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.quest_id);
                dest.writeString(this.text_content);
                dest.writeString(this.video_url);
            }

            protected Video(Parcel in) {
                this.id = in.readString();
                this.quest_id = in.readString();
                this.text_content = in.readString();
                this.video_url = in.readString();
            }

            /**
             * Used by ResultBean's createTypedArrayList to rebuild each entry of video_explain.
             */
            public static final Creator<Video> CREATOR = new Creator<Video>() {
                @Override
                public Video createFromParcel(Parcel source) {
                    return new Video(source);
                }

                @Override
                public Video[] newArray(int size) {
                    return new Video[size];
                }
            };
        }
    }
}
