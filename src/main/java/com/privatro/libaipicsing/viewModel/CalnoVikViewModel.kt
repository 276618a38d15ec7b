/*
 * Submits a task as a multipart POST and reports the parsed reply through makeResult; makeSameList
 * is the field a list reply is posted to. The shorter startMakeTask reorders its arguments and
 * forwards to the full one with no audio path. The full one adds fixed fields, then the optional
 * file and audio parts, and enqueues the request. Any reply that parses to a non-null result also
 * raises the user's count in UserManage by one before it is posted.
 */
package com.privatro.libaipicsing.viewModel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import com.google.gson.reflect.TypeToken
import com.privatro.libaipicsing.entities.CalnoVikMkSameEntity
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.DataService
import com.belmevel.baselib.net.HttpResult
import com.belmevel.baselib.net.RequestCallback
import com.belmevel.baselib.utils.AttributionHelper
import com.belmevel.baselib.utils.FileUtils
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class CalnoVikViewModel : BaseViewModel() {
    //同款列表
    @JvmField
    val makeSameList = MutableLiveData<HttpResult<List<CalnoVikMkSameEntity>>>()

    //开始制作结果
    @JvmField
    val makeResult = MutableLiveData<HttpResult<String>>()

    //开始制作
    fun startMakeTask(
        makeSameId: Int,
        delImageId: Int,
        delId: Int,
        useEngineType: Int,
        filePath: String,
        bgm: String
    ) {
        // The empty audio path makes the full overload skip the audioFile part; note that filePath
        // moves to second position there.
        startMakeTask(
            makeSameId,
            filePath,
            "",
            bgm,
            delImageId,
            delId,
            useEngineType
        )
    }

    //开始执行制作任务
    fun startMakeTask(
        makeId: Int,
        filePath: String,
        audioFilePath: String,
        bgm: String,
        delImageId: Int,
        delId: Int,
        useEngineType: Int
    ) {
        // Form fields keep the server's names, not the Kotlin ones: makeId goes as singId,
        // delImageId as apiVersion, bgm as sameId2, delId as sameId3.
        val builderForm = MultipartBody.Builder()
            .addFormDataPart("param", AttributionHelper.getAcsParam()!!)
            .addFormDataPart("appCode", "quatetor")
            .addFormDataPart("singId", makeId.toString())
            .addFormDataPart("apiVersion", delImageId.toString())
            .addFormDataPart("sameId2", bgm)
            .addFormDataPart("sameId3", delId.toString())
            .addFormDataPart("useEngineType", useEngineType.toString())

        //判断文件路径是否存在
        if (!TextUtils.isEmpty(filePath)) {

            // Only a null or empty path skips the part, so a non-empty filePath must name a
            // readable file.
            val file: File?
            file = File(filePath)

            // asRequestBody without a media type leaves the part's content type unset, and the
            // file is read only when the request body is written.
            val requestBody = file.asRequestBody()
            builderForm.addFormDataPart(
                "file",
                FileUtils.getFileNameFromPath(filePath),
                requestBody
            )
        }

        //判断是否有音频文件存在
        if (!TextUtils.isEmpty(audioFilePath)) {
            val audioFile = File(audioFilePath)
            val audioBody = audioFile.asRequestBody()
            builderForm.addFormDataPart(
                "audioFile",
                FileUtils.getFileNameFromPath(audioFilePath),
                audioBody
            )
        }

        //提交任务
        DataService.postEnqueue(
            "https://api.service.example/papp/submitsingtask",
            builderForm.build(),
            object : RequestCallback() {
                override fun onFailed(message: String) {
                    makeResult.postValue(null)
                }

                override fun onSuccess(response: String) {
                    //解析数据-并抛出去
                    val result = gson.fromJson<HttpResult<String>>(
                        response,
                        object :
                            TypeToken<HttpResult<String>?>() {}.type
                    )
                    // Only a null parse is treated as failure; a reply with any code, including an
                    // error code, raises the count below.
                    if (result == null) {
                        makeResult.postValue(null)
                        return
                    }
                    //增加制作的次数
                    UserManage.setUserSameNum(UserManage.getUserSameNum() + 1)
                    makeResult.postValue(result)
                }
            }
        )
    }
}
