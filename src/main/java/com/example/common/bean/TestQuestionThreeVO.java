/*
 * One sub-question row for a multi-type list: server content, the student's answer and score, and
 * boolean play and record flags for that row. getItemType returns the stored type, so the adapter
 * picks each row's layout from whatever setItemType last set.
 */
package com.example.common.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

/**
 * A sub-question (server id in httpid) with the student's answer and the page's play/record state.
 * Java fields, so callers see platform types. itemType: 22 word, 23/24 sentence, 1/17 choice, 32 reading.
 */
public class TestQuestionThreeVO implements MultiItemEntity {
    /**
     * Private, so it is read only through getItemType. Left unset it stays 0, which is none of the
     * types listed above, so callers set it before the row is shown.
     */
    private int itemType;
    public long httpid;
    public int threeType;
    public String createDate;
    public int mp3TimeLength;
    public String mp3Url;
    public int readyTimeLength;
    public int answerTime;
    public double score;
    public String questionDescribe;
    public String translate;
    public String phoneticSymbols;
    public String standardAnswer;
    public String analysis;
    /**
     * Starts empty rather than null, so code can loop over the options without a null check.
     */
    public List<TestQuestionFour> testQuestionFourList = new ArrayList<>();
    public int testQuestionFourId;
    public String studentMp3Url;
    public double studentFraction;
    public int correctType;
    public boolean isAnsWerQuestion;
    public boolean hasresult;
    public String testResult;
    public boolean isSelected;
    public boolean isplayvoice;
    public boolean isreplayvoice;
    public boolean isplayendoice;
    public boolean issrecord;
    public boolean isrerecord;
    public boolean isplayrecord;
    public boolean isreplayrecord;
    public boolean isplayendrecord;

    /**
     * The multi-type list adapter calls this to choose the row layout for this item.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
