/*
 * Reply whose data is the video type choices as Dautm entries.
 */
package com.example.open_main.bean

data class VideoTypeBean(val code: Int, val msg: String, val data: List<Dautm>)
