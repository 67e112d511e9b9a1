package com.example.common.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;
import java.util.ArrayList;
import java.util.List;

/**
 * A question page (server id in httpid; id is the local ObjectBox key) with its sub-questions and
 * the page's play state. Java fields, so callers see platform types.
 */
@Entity
public class QuestionListBean {
    @Id
    public long id;
    public long httpid;
    public int currentIndex;
    public int type;
    public String title;
    public String titleDescribe;
    public String titleDescription;
    public String imgUrl;
    public String mp3Url;
    public String testOptions;
    @Transient
    public List<TestQuestionThreeVO> testQuestionThreeVOList = new ArrayList<>();
    /** The page's sub-question adapter, set while the page is shown; neither stored nor serialised. */
    public transient Object testadapter;
    public boolean isshowdetail;
    public boolean isplayvoice;
    public boolean isreplayvoice;
    public boolean isplayendoice;
    public boolean issrecord;
    public int lastPosition;
    public int lastOffset;
}
