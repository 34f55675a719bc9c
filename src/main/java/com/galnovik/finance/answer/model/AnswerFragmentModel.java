/*
 * Turns one question record from an answer sheet into the beans the answer screen shows: a choice
 * question, the header of a subjective question, or one of its sub-questions. Each method copies
 * fields from the record, turns numeric ids and the correct ratio into strings, and rebuilds the
 * option list so each option also carries its question's id, type and user answer. The
 * sub-question beans are built once and kept in a field, so the first record passed to
 * getSubjectiveQuestionContent fixes the list that every later call and
 * getSubjectiveSingleSelectionBeans return.
 */
package com.galnovik.finance.answer.model;

import com.galnovik.finance.answer.bean.AnswerMutiBean;
import com.galnovik.finance.answer.bean.SingleSelectionBean;
import com.galnovik.finance.answer.bean.SubjectiveItemContentBean;
import com.galnovik.finance.answer.bean.SubjectiveSingleSelectionBean;
import com.galnovik.finance.answer.presenter.AnswerFragmentPresenter;
import com.galnovik.mvparm.base.BaseModel;
import com.galnovik.mvparm.util.VerificationUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerFragmentModel extends BaseModel<AnswerFragmentPresenter> {

    public AnswerFragmentModel(AnswerFragmentPresenter mPresenter) {
        super(mPresenter);
    }



    //封装选择试题
    public SingleSelectionBean getQuestionContent(AnswerMutiBean.ResultBean resultBean){
        SingleSelectionBean bean = new SingleSelectionBean();
        bean.setContent(resultBean.getContent());
        bean.setType(resultBean.getType());
        bean.setTextanalysis(resultBean.getExplain());
        bean.setId(String.valueOf(resultBean.getId()));
        bean.setImgUrl(resultBean.getImgUrl());
        // The video fields are set only when the list is non-empty and its first entry is present.
        // Only that first entry is read, and with no video both fields keep the bean's defaults.
        if (VerificationUtil.noEmpty(resultBean.getVideo_explain())&&VerificationUtil.noEmpty(resultBean.getVideo_explain().get(0))){
            bean.setVideoalysis(resultBean.getVideo_explain().get(0).getVideo_url());

            bean.setVideotext(resultBean.getVideo_explain().get(0).getText_content());
        }

        bean.setLevel(resultBean.getLevel());
        bean.setCorrectRatio(String.valueOf(resultBean.getRight_percent()));
        bean.setUserDoneCount(resultBean.getUserDoneCount());
        bean.setUserDoWrongCount(resultBean.getUserDoWrongCount());
        List<AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean> answerArray = resultBean.getAnswer_array();
        List<SingleSelectionBean.AnswerArrayBean> answerArrays =  new ArrayList<>();
        // Every option gets the question's own id as tmId, plus its type and user answer. A
        // question with id 42 and four options gives four beans that all have tmId "42" and the
        // same user_answer.
        for (AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean answerArrayBean : answerArray) {
            SingleSelectionBean.AnswerArrayBean arrayBean = new SingleSelectionBean.AnswerArrayBean();
            arrayBean.setContent(answerArrayBean.getContent());
            arrayBean.setAnalysis(answerArrayBean.getAnalysis());
            arrayBean.setId(answerArrayBean.getId());
            arrayBean.setIs_right(answerArrayBean.getIs_right());
            arrayBean.setParent_id(answerArrayBean.getParent_id());
            arrayBean.setTmId(String.valueOf(resultBean.getId()));
            arrayBean.setType(resultBean.getType());
            arrayBean.setUser_answer(resultBean.getUser_answer());
            arrayBean.setImgpath(answerArrayBean.getImgpath());
            answerArrays.add(arrayBean);
        }
        bean.setAnswer_array(answerArrays);
        return bean;
    }
    //封装主观题头部数据
    public SubjectiveItemContentBean getSubjectiveItemContent(AnswerMutiBean.ResultBean resultBean){
        SubjectiveItemContentBean itemContentBean = new SubjectiveItemContentBean();
        itemContentBean.setContent(resultBean.getContent());
        AnswerMutiBean.ResultBean.ImgUrl imgUrl = resultBean.getImgUrl();
        if (imgUrl!=null){
            itemContentBean.setContentImages(imgUrl.getContent_img());
        }

        // A missing sub-question list counts as zero questions, so the header shows 0 rather than
        // failing.
        List<AnswerMutiBean.ResultBean.SubArrayBean> subArray = resultBean.getSub_array();
        int size;
        if (subArray==null){
            size=0;
        }else {
            size = resultBean.getSub_array().size();
        }
        itemContentBean.setQuestionNumber(size);
        return itemContentBean;
    }
    //封装主观题试题
    private List<SubjectiveSingleSelectionBean> subjectiveSingleSelectionBeans;
    /**
     * Builds the bean list for all sub-questions on the first call, then returns only the entry at
     * position. Later calls ignore resultBean and index the kept list. Position must lie from 0 to
     * the sub-question count minus one, or get throws IndexOutOfBoundsException.
     */
    public SubjectiveSingleSelectionBean getSubjectiveQuestionContent(AnswerMutiBean.ResultBean resultBean,int position){
        if (subjectiveSingleSelectionBeans==null){
            subjectiveSingleSelectionBeans = new ArrayList<>();
            List<AnswerMutiBean.ResultBean.SubArrayBean> subArray = resultBean.getSub_array();
            for (AnswerMutiBean.ResultBean.SubArrayBean arrayBean : subArray) {
                SubjectiveSingleSelectionBean subjectiveSingleSelectionBean = new SubjectiveSingleSelectionBean();
                subjectiveSingleSelectionBean.setContent(arrayBean.getContent());
                subjectiveSingleSelectionBean.setType(arrayBean.getType());
                subjectiveSingleSelectionBean.setId(String.valueOf(arrayBean.getId()));
                // The parent id, level, correct ratio and done/wrong counts come from the outer
                // question, so every sub-question shows the same values for these.
                subjectiveSingleSelectionBean.setParentId(String.valueOf(resultBean.getId()));

                subjectiveSingleSelectionBean.setUserAnswer(arrayBean.getUser_answer());
                subjectiveSingleSelectionBean.setImgUrl(arrayBean.getImgUrl());
                subjectiveSingleSelectionBean.setLevel(resultBean.getLevel());
                subjectiveSingleSelectionBean.setCorrectRatio(String.valueOf(resultBean.getRight_percent()));
                subjectiveSingleSelectionBean.setUserDoneCount(resultBean.getUserDoneCount());
                subjectiveSingleSelectionBean.setUserDoWrongCount(resultBean.getUserDoWrongCount());
                List<AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean> answerArray = arrayBean.getAnswer_array();
                List<SingleSelectionBean.AnswerArrayBean> answerArrays =  new ArrayList<>();

                for (AnswerMutiBean.ResultBean.SubArrayBean.AnswerArrayBean answerArrayBean : answerArray) {
                    SingleSelectionBean.AnswerArrayBean optionBean = new SingleSelectionBean.AnswerArrayBean();
                    optionBean.setContent(answerArrayBean.getContent());
                    optionBean.setAnalysis(answerArrayBean.getAnalysis());
                    optionBean.setId(answerArrayBean.getId());
                    optionBean.setIs_right(answerArrayBean.getIs_right());
                    optionBean.setParent_id(answerArrayBean.getParent_id());
                    // Here tmId, type and user answer come from the sub-question, not the outer
                    // question, so each option links to its own sub-question.
                    optionBean.setTmId(String.valueOf(arrayBean.getId()));
                    optionBean.setType(arrayBean.getType());
                    optionBean.setUser_answer(arrayBean.getUser_answer());
                    optionBean.setImgpath(answerArrayBean.getImgpath());
                    answerArrays.add(optionBean);
                }
                subjectiveSingleSelectionBean.setAnswer_array(answerArrays);
                subjectiveSingleSelectionBean.setSubjectiveParseString(arrayBean.getExplain());
                // Marks the final sub-question: with three sub-questions at indexes 0, 1 and 2,
                // only the one where indexOf gives 2 (size 3 minus 1) gets last set to true.
                subjectiveSingleSelectionBean.setLast(subArray.indexOf(arrayBean) == subArray.size() - 1);
                subjectiveSingleSelectionBeans.add(subjectiveSingleSelectionBean);
            }

        }
        return subjectiveSingleSelectionBeans.get(position);
    }

    /**
     * Returns null until getSubjectiveQuestionContent has run once. After that it returns the kept
     * list itself, so changes made to it change what later position lookups return.
     */
    public List<SubjectiveSingleSelectionBean> getSubjectiveSingleSelectionBeans() {
        return subjectiveSingleSelectionBeans;
    }

}
