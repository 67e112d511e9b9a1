package com.example.open_main.activity

/** Shown after the last page of a man-machine test while its answers are scored and handed in. */
class WaitPaperSubmitActivity : TitlePageActivity("提交试卷")
