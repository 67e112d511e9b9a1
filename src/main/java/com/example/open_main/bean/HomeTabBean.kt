/*
 * Reply whose data is the home tab choices as Dautm entries.
 */
package com.example.open_main.bean

data class HomeTabBean(val code: Int, val msg: String, val data: List<Dautm>)
