/*
 * Gson model for quick-search keywords: tags, question types and difficulties. Tag and type
 * entries carry a client-side selected flag that Gson leaves false. Type entries are Parcelable so
 * chosen ones can go into a Bundle. writeToParcel and the Parcel constructor handle the same three
 * fields in the same order.
 */
package com.galnovik.mvparm.http.httpbean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovik.mvparm.http.ResponseBean;

import java.util.List;

/**
 * 快速检索的关键词（NewSpecialBreakQuickSearchGetWords）：标签、题型、难度
 */
public class FastretrievalWordsBean extends ResponseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<QuestTagListBean> QuestTagList;
        private List<QuestTypeListBean> QuestTypeList;
        /**
         * The field name is spelled exactly like its JSON key so Gson can fill it. Difficulties
         * reuse the type bean because both are an ID with a name.
         */
        private List<QuestTypeListBean> QeustDifficultyList;

        public List<QuestTagListBean> getQuestTagList() {
            return QuestTagList;
        }

        public List<QuestTypeListBean> getQuestTypeList() {
            return QuestTypeList;
        }

        public List<QuestTypeListBean> getQeustDifficultyList() {
            return QeustDifficultyList;
        }

        public static class QuestTagListBean {
            private String TagName;
            // 客户端选中状态
            private boolean slected;

            public String getTagName() {
                return TagName;
            }

            public boolean isSlected() {
                return slected;
            }

            public void setSlected(boolean slected) {
                this.slected = slected;
            }
        }

        /**
         * 题型、难度共用，选中的通过 Bundle 传给检索结果页
         */
        public static class QuestTypeListBean implements Parcelable {
            private int ID;
            private String Name;
            // 客户端选中状态
            private boolean slected;

            public int getID() {
                return ID;
            }

            public String getName() {
                return Name;
            }

            public boolean isSlected() {
                return slected;
            }

            public void setSlected(boolean slected) {
                this.slected = slected;
            }

            // Gson 用
            public QuestTypeListBean() {
            }

            protected QuestTypeListBean(Parcel in) {
                // The read order must mirror writeToParcel (int, string, byte), and changing one
                // side means changing the other.
                ID = in.readInt();
                Name = in.readString();
                // The boolean travels as a byte; any nonzero value reads back as true.
                slected = in.readByte() != 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(ID);
                dest.writeString(Name);
                dest.writeByte((byte) (slected ? 1 : 0));
            }

            @Override
            public int describeContents() {
                // No file descriptors are written, so no special content flags.
                return 0;
            }

            /**
             * The static CREATOR that Parcel uses to rebuild instances from Bundle extras.
             */
            public static final Creator<QuestTypeListBean> CREATOR = new Creator<QuestTypeListBean>() {
                @Override
                public QuestTypeListBean createFromParcel(Parcel in) {
                    return new QuestTypeListBean(in);
                }

                @Override
                public QuestTypeListBean[] newArray(int size) {
                    // Allocates the typed array Parcel needs when reading arrays of this bean.
                    return new QuestTypeListBean[size];
                }
            };
        }
    }
}
