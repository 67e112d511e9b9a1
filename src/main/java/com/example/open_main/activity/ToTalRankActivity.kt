package com.example.open_main.activity

/** The ranking (banner route "top", home tab). */
class ToTalRankActivity : TitlePageActivity("排行榜")
