package com.example.open_main.activity

/** The analysis of a homework's vocabulary practice. */
class HomeWorkKeyWordJieXiActivity : TitlePageActivity("作业详情")
