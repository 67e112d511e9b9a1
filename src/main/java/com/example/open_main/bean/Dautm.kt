package com.example.open_main.bean

/** One choice of a filter or type list (grade, edition, practice type, year). A year entry shows its year as its name. */
data class Dautm(val year: String = "", val name: String = year, val id: Int = 0, val type: Int = 0)
