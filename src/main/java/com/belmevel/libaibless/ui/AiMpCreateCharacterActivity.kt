/*
 * Builds the screen where the user uploads a picture and submits it to create a character.
 * inflateContentView looks up every required child view and builds the binding from them.
 * initViews wires the click listeners, registers the result handlers and upload-widget listener,
 * and observes the view model's result. initListener then fills two horizontal example lists.
 * Tapping the create button passes several guards and then posts the chosen picture file as a
 * multipart upload, with a callback that holds the view model. The upload widget's picture-added
 * and picture-deleted events are moved onto the UI thread.
 */
package com.belmevel.libaibless.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ExampleAdapter
import app.dallavo.AppUtils
import app.lorbevik.ui.AiMpPictureUploadBinding
import app.click.ClickGuard
import app.core.AppContext
import androidx.activity.result.contract.ActivityResultContracts
import dispatch.ActivityResultHandler
import dispatch.ContractResultHandler
import app.lifecycle.ViewModelFactory
import listener.CheckResultHandler
import com.belmevel.quatetor.ui.DispatchRunnable2
import com.belmevel.quatetor.ui.ViewFinder
import com.belmevel.quatetor.ui.fragments.DispatchRunnable
import com.belmevel.baselib.base.BaseBindActivity
import com.belmevel.baselib.base.BasePresenter
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.DataService
import com.belmevel.baselib.utils.AppInitHelper
import com.belmevel.baselib.utils.NetworkUtils
import com.belmevel.baselib.utils.AttributionHelper
import com.belmevel.libaibless.R
import com.belmevel.libaibless.entities.AiMpExampleEntity
import com.belmevel.libaibless.vm.AiMpCharacterViewModel
import com.belmevel.libaibless.vm.CreateCharacterCallback
import com.belmevel.libaibless.widgets.AiMpPictureUploadWidget
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Implements the upload widget's listener so that adding or removing a picture calls back into
 * this activity.
 */
class AiMpCreateCharacterActivity : BaseBindActivity<BasePresenter>(), AiMpPictureUploadWidget.PictureUploadStateListener{

    /**
     * Null until initViews creates it; the submit path uses ?.let, so no request is built while it
     * is unset.
     */
    private var viewModel : AiMpCharacterViewModel? = null
    /**
     * Assigned only in inflateContentView, and only when every required view is found; otherwise
     * that method throws before assigning it.
     */
    lateinit var viewBinding: AiMpPictureUploadBinding
    private lateinit var recyclerCorrectExample: RecyclerView
    private lateinit var recyclerWrongExample: RecyclerView

    /**
     * Runs when the object is constructed, before any lifecycle callback or view setup.
     */
    init {
        AppInitHelper.ensureInit()
    }


    override fun createPresenter(): BasePresenter? {
        return BasePresenter(this)
    }

    override fun inflateContentView(): View? {
        // Inflated with no parent, so the returned view is the layout's own root and can be
        // returned directly as the content view.
        val view = layoutInflater.inflate(R.layout.activity_ai_magic_paint_create_character, null, false)
        // Tracks the view being looked up so a missing one can be reported by name
        var id = R.id.ai_mp_pic_upload
        // Each lookup runs only if the previous one succeeded, so id always holds the first
        // missing view; if img_page_close is absent, id stays R.id.img_page_close and the
        // exception names it.
        val uploadWidget = ViewFinder.findChildViewById(id, view) as AiMpPictureUploadWidget?
        if (uploadWidget != null) {
            id = R.id.img_history
            val previewImage = ViewFinder.findChildViewById(id, view) as ImageView?
            if (previewImage != null) {
                id = R.id.img_page_close
                val thumbImage = ViewFinder.findChildViewById(id, view) as ImageView?
                if (thumbImage != null) {
                    id = R.id.recycler_correct_example
                    val correctList = ViewFinder.findChildViewById(id, view) as RecyclerView?
                    if (correctList != null) {
                        id = R.id.recycler_wrong_example
                        val wrongList = ViewFinder.findChildViewById(id, view) as RecyclerView?
                        if (wrongList != null) {
                            id = R.id.tv_correct_tag
                            // tv_correct_tag, tv_wrong_tag and view_top_bar are only checked for
                            // presence and are not passed to the binding.
                            if ((ViewFinder.findChildViewById(id, view) as TextView?) != null) {
                                id = R.id.tv_create_character
                                val statusText = ViewFinder.findChildViewById(id, view) as TextView?
                                if (statusText != null) {
                                    id = R.id.tv_wrong_tag
                                    if ((ViewFinder.findChildViewById(id, view) as TextView?) != null) {
                                        id = R.id.view_disable_click
                                        val emptyView = ViewFinder.findChildViewById<View>(id, view)
                                        if (emptyView != null) {
                                            id = R.id.view_top_bar
                                            if (ViewFinder.findChildViewById<View>(id, view) != null) {
                                                // The cast throws ClassCastException if the layout's
                                                // root is not a ConstraintLayout.
                                                val root = view as ConstraintLayout
                                                viewBinding = AiMpPictureUploadBinding(root, uploadWidget, previewImage,
                                                    thumbImage, correctList, wrongList, statusText, emptyView)
                                                return root
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns that ID into its full
        // resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Reads the lateinit RecyclerView fields, so initViews must have assigned them first, or
     * access throws UninitializedPropertyAccessException.
     */
    override fun initListener() {
        // Both lists use a horizontal LinearLayoutManager and get four fixed entries, each set on
        // the adapter before the adapter is attached to its RecyclerView.
        val mCorrectAdapter = ExampleAdapter(this, 1)
        recyclerCorrectExample.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val correctExamples = arrayListOf<AiMpExampleEntity>()
        correctExamples.add(AiMpExampleEntity("单人正面", R.mipmap.img_example_right_1))
        correctExamples.add(AiMpExampleEntity("光线充足", R.mipmap.img_example_right_2))
        correctExamples.add(AiMpExampleEntity("画面清晰", R.mipmap.img_example_right_3))
        correctExamples.add(AiMpExampleEntity("表情自然", R.mipmap.img_example_right_4))
        mCorrectAdapter.setData(correctExamples)
        recyclerCorrectExample.adapter = mCorrectAdapter

        val mWrongAdapter = ExampleAdapter(this, 1)
        recyclerWrongExample.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val wrongExamples = arrayListOf<AiMpExampleEntity>()
        wrongExamples.add(AiMpExampleEntity("角度过大", R.mipmap.img_example_wrong_1))
        wrongExamples.add(AiMpExampleEntity("面部模糊", R.mipmap.img_example_wrong_2))
        wrongExamples.add(AiMpExampleEntity("特效遮挡", R.mipmap.img_example_wrong_3))
        wrongExamples.add(AiMpExampleEntity("表情过大", R.mipmap.img_example_wrong_4))
        mWrongAdapter.setData(wrongExamples)
        recyclerWrongExample.adapter = mWrongAdapter

    }

    override fun initViews() {
        // These fields are set here, not in inflateContentView, so initListener depends on this
        // method running first.
        recyclerCorrectExample = viewBinding.pictureList
        recyclerWrongExample = viewBinding.templateList

        // These four views route their clicks to this activity's onClick, which tells them apart
        // by reference.
        viewBinding.emptyView.setOnClickListener(this)
        viewBinding.statusText.setOnClickListener(this)
        viewBinding.thumbImage.setOnClickListener(this)
        viewBinding.previewImage.setOnClickListener(this)

        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why these registrations are made during view setup.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(20, this))
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ContractResultHandler(19, this))

        viewBinding.uploadWidget.setOnPictureUploadStateListener(this)

        // ViewModelProvider scoped to this activity returns the same instance across configuration
        // changes.
        viewModel = ViewModelProvider(this,ViewModelFactory()).get(AiMpCharacterViewModel::class.java)
        // Passing the activity as LifecycleOwner means results are delivered only while it is at
        // least STARTED, and the observer is removed on destroy.
        viewModel?.createResult?.observe(this, CheckResultHandler(this) )

    }

    override fun initData() {
    }

    override fun onClick(v: View) {
        // The base onClick runs first, before any of the branches below.
        super.onClick(v)
        when(v){
            viewBinding.thumbImage->{
                finish()
            }
            viewBinding.previewImage->{
                AppUtils.startActivity(AppContext.context, AiMpCharacterManageActivity::class.java)
            }
            viewBinding.emptyView->{
                Toast.makeText(this,"请先上传图片",Toast.LENGTH_SHORT).show()
            }
            viewBinding.statusText->{
                // A repeated quick tap returns before any network check or request is made.
                if (ClickGuard.isFastClick(v)) {
                    return
                }

                // Without a network, only a toast is shown and no loading state starts.
                if(!NetworkUtils.isNetworkAvailable(this)){
                    Toast.makeText(this,"无法连接到网络",Toast.LENGTH_SHORT).show()
                    return
                }

                // On the debug channel, the upload is skipped and the manage screen opens
                // directly.
                if (UserManage.isDebugChannel() ){
                    AppUtils.startActivity(AppContext.context, AiMpCharacterManageActivity::class.java)
                    return
                }

                // The loading indicator is shown before the view-model check, so it appears even
                // if the request is never built.
                showLoading()
                viewModel?.let {
                    // The widget's current picturePath is read at tap time, so the most recently
                    // chosen picture is the one sent.
                    val currentPicFilePath = viewBinding.uploadWidget.picturePath
                    AppContext.getCurrentActivity()
                    val acsParam = AttributionHelper.getAcsParam()
                    val file = File(currentPicFilePath)
                    // asRequestBody reads the file's contents when the request body is written,
                    // not at this point.
                    val fileBody = file.asRequestBody("multipart/form-data".toMediaType())
                    // The !! on acsParam throws if getAcsParam returns null; the appCode is always
                    // "quatetor".
                    val uploadBody = MultipartBody.Builder()
                        .addFormDataPart("acsparam", acsParam!!)
                        .addFormDataPart("appCode", "quatetor")
                        .addFormDataPart("file", file.name, fileBody)
                        .build()
                    // The callback gets the view model instance that this activity also observes
                    // for createResult.
                    DataService.postEnqueue(
                        "https://app.example/papp/ai_greet/upload_figure",
                        uploadBody,
                        CreateCharacterCallback(it)
                    )
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the colour is applied again after returning from another screen.
        window.navigationBarColor = getColor(com.belmevel.baselib.R.color.color_111111)

    }

    override fun onPictureUploaded() {
        // runOnUiThread runs the task at once when already on the main thread and otherwise posts
        // it, so the widget may report from any thread.
        runOnUiThread(DispatchRunnable(11, this))
    }

    override fun onPictureDeleted() {
        // The delete event takes the same thread hop, through DispatchRunnable2 instead of
        // DispatchRunnable.
        runOnUiThread(DispatchRunnable2(21, this))
    }

}
