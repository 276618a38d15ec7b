/*
 * Holds one character image and its task ID, and maps the numeric status to four flags: 0
 * checking, 1 success, 2 no face, 3 failed.
 */
package com.belmevel.libaibless.entities

data class AiMpCharacterEntity(val id: Int, val img: String, var status: Int = 0, val taskId: String = "") {
    fun getIsSuccess(): Boolean {
        return status == 1
    }

    fun getIsChecking(): Boolean {
        return status == 0
    }

    fun getIsFailed(): Boolean {
        return status == 3
    }

    fun getIsNoFace(): Boolean {
        return status == 2
    }
}
