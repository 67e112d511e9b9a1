package com.example.open_main.bean

/** One choice of a filter or type list (grade, edition, practice type, year). The year list is built on the client. */
data class Dautm(val name: String = "", val id: Int = 0, val type: Int = 0)
