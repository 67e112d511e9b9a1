/*
 * Reply whose data is a mutable list of Dautm choices.
 */
package com.example.open_main.bean

data class ExerciseTypeBean(val code: Int, val msg: String, val data: MutableList<Dautm>)
