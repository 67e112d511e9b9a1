/*
 * Reply whose data is a list of choices, each an id with a name.
 */
package com.example.open_main.bean

data class DownLoadTypeBean(val code: Int, val msg: String, val data: List<Data>) {
    data class Data(val id: Int, val name: String)
}
