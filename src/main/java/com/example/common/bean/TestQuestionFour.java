package com.example.common.bean;

/** One option of a sub-question. */
public class TestQuestionFour {
    public String option;
}
