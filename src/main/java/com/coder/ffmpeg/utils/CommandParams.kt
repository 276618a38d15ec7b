/*
 * Builds an ffmpeg argument list through chained calls; each instance starts as "ffmpeg -y", and
 * clear() also drops those two entries.
 */
package com.coder.ffmpeg.utils

/**
 * 命令参数
 */
open class CommandParams {
    private var data = mutableListOf<String?>()

    init {
        data.add("ffmpeg")
        data.add("-y")
    }

    fun append(str: String?): CommandParams {
        data.add(str)
        return this
    }

    fun clear(): CommandParams {
        data.clear()
        return this
    }

    fun get(): Array<String?> {
        return data.toTypedArray()
    }

    fun remove(str: String?): CommandParams {
        // The loop walks backward so that removing an entry does not shift the entries still to be
        // checked, and every equal entry is removed.
        for (i in data.size - 1 downTo 0) {
            if (str == data[i]) {
                data.removeAt(i)
            }
        }
        return this
    }
    fun append(int: Int?): CommandParams {
        data.add(int.toString())
        return this
    }
    fun append(long: Long?): CommandParams {
        data.add(long.toString())
        return this
    }
}
