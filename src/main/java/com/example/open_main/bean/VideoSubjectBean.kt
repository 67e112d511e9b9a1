/*
 * Reply whose data is the subject choices as Dautm entries.
 */
package com.example.open_main.bean

data class VideoSubjectBean(val code: Int, val msg: String, val data: List<Dautm>)
