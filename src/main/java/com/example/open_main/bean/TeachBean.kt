/*
 * Reply whose data is a list of Dautm choices.
 */
package com.example.open_main.bean

data class TeachBean(val code: Int, val msg: String, val data: List<Dautm>)
