package com.example.open_main.bean

data class BannerBean(val code: Int, val msg: String, val data: List<Data>) {
    /** localType 1 marks a banner bundled with the app: localResId is shown and the banner does not react to taps. */
    data class Data(
        val imgUrl: String = "",
        val hrefUrl: String = "",
        val jumpType: Int = 0,
        val name: String = "",
        val localType: Int = 0,
        val localResId: Int = 0
    )
}
