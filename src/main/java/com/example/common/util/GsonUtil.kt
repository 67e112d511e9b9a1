package com.example.common.util

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtil {
    /** A Gson that leaves out every field named "id" (local database keys) and the given field names. */
    @JvmStatic
    fun getSkipIdGson(vararg fieldNames: String): Gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
        override fun shouldSkipField(f: FieldAttributes) = f.name == "id" || f.name in fieldNames
        override fun shouldSkipClass(clazz: Class<*>) = false
    }).create()
}
