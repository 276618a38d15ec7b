/*
 * Hosts the screen where a user writes a script and turns it into a talking-figure video, using
 * either a figure they recorded (createMode 1) or a prefabricated figure plus a timbre (createMode
 * 2). initViews binds views, builds the adapters and input filters and subscribes to
 * DallaVoDataViewModel's LiveData. initData then seeds the figure list and asks the view model for
 * data, so initViews must run first, since it is the only place rvAdapter is assigned. AI-written
 * prompt text comes in through onResult, is posted to mainHandler, and handleStreamText polls once
 * a second until the edit text finishes printing. onClick is the single dispatcher for every
 * button, comparing the clicked view by identity.
 */
package com.privatro.libaiperson

import adapters.AiPersonCharacterAdapter
import app.adapter.CharacterSelectAdapter
import app.adapter.MultiTypeAdapter
import app.adapter.TimbreListAdapter
import app.base.ViewHolder
import app.callback.BigModelCallback
import app.dallavo.*
import app.dispatch.CallbackDispatcher2
import app.dispatch2.ResultDispatchTask
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.AudioPlayerHolder
import app.click.ClickGuard
import com.privatro.libaiperson.entities.DallaVoCharacterEntity
import com.privatro.libaiperson.entities.DallaVoHistoryItemEntity
import com.privatro.libaiperson.entities.AiPreCharacterEntity
import com.privatro.libaiperson.pop.PopDallaVoRecordGuide
import com.privatro.libaiperson.vm.DallaVoDataViewModel
import com.belmevel.quatetor.IApplication
import com.belmevel.baselib.base.BaseBindActivity
import com.belmevel.baselib.base.BasePresenter
import com.belmevel.baselib.entities.AiBaiduChatStreamResult
import com.belmevel.baselib.manager.AiModelManage
import com.belmevel.baselib.manager.UserManage
import com.belmevel.baselib.net.DataService
import com.belmevel.baselib.pop.PopCornerVideoPreview
import com.belmevel.baselib.presenters.AliOssWarnCheckPresenter
import com.belmevel.baselib.utils.ActionRouter
import com.belmevel.baselib.utils.DensityUtils
import com.belmevel.baselib.utils.FunnelEventReporter
import com.belmevel.baselib.utils.FilterManager
import com.belmevel.baselib.utils.FuncUsePermHelper
import com.belmevel.baselib.utils.AttributionHelper
import com.belmevel.baselib.utils.NetworkUtils
import com.belmevel.baselib.utils.SpecialCharFilter
import com.belmevel.baselib.utils.SymbolFilter
import com.belmevel.baselib.utils.ViewAnimatorHelper
import com.belmevel.baselib.widgets.QuateTorPrinterEditText
import databinding.ActivityAiPersonMakeBinding
import dialogs.AiCreateDialog
import app.lorrotor.CreateMode
import app.lorrotor.HomeTab
import app.lifecycle.ViewModelFactory
import app.guide.AiFuncUtils
import okhttp3.FormBody
import app.base.BaseRecyclerAdapter
import com.belmevel.baselib.utils.ActivityStack
import tips.PromptTipsCallback
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import com.belmevel.baselib.R as BaseR

/**
 * Serves as its own listener for figure taps, figure child views, prompt chips and the model
 * stream, so all of these callbacks land on the main screen state below.
 */
class DallaVoMakeActivity : BaseBindActivity<BasePresenter>(), AiPersonCharacterAdapter.OnItemClickListener,
    ViewHolder.OnItemClickListener<Any?>, AiPersonCharacterAdapter.OnItemChildClickListener, BigModelCallback {

    lateinit var viewBinding: ActivityAiPersonMakeBinding
    var cornerVideoPreview: PopCornerVideoPreview? = null
    var selectDialog: AiCreateDialog? = null
    lateinit var imgPageClose: ImageView
    lateinit var imgHistory: ImageView
    lateinit var etInput: QuateTorPrinterEditText
    lateinit var tvInputLimit: TextView
    lateinit var tvClear: TextView
    lateinit var recyclerViewMine: RecyclerView
    lateinit var tvClickBorn: TextView
    lateinit var tvManageHistory: TextView
    lateinit var viewDisableClick: View

    lateinit var dallaVoDataViewModel: DallaVoDataViewModel

    lateinit var rvAdapter: AiPersonCharacterAdapter
    lateinit var rvWordsAdapter: MultiTypeAdapter
    lateinit var prePersonAdapter: CharacterSelectAdapter
    lateinit var preSoundAdapter: TimbreListAdapter
    /**
     * Assigned only in initData's non-test branch; in func test mode it stays null.
     */
    var queryTaskRunnable: androidx.activity.m_2? = null
    lateinit var eventUtils: FunnelEventReporter
    private lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    /**
     * Restored from the launching or new intent; read by handleIntentData and
     * restoreSelectedCharacter to reselect the same text, figure and timbre.
     */
    var historyItem: DallaVoHistoryItemEntity? = null
    /**
     * Null means the prefabricated list isn't available; tvClickBorn, the prefabricated tab and
     * handleIntentData all treat null as "nothing to pick".
     */
    var preCharacterResult: AiPreCharacterEntity.ResultBean? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * Always begins with the placeholder entry added in initData, so a size of 1 means the user
     * has no recorded figure yet.
     */
    var characterList: ArrayList<DallaVoCharacterEntity>? = null
    /**
     * What code for the self-rescheduling poll message; no other message code is handled by
     * mainHandler.
     */
    private val streamMessageWhat = 4101859
    private var inputWatcher: TextLimitWatcher? = null

    /**
     * Bound to the main looper, so messages and posted tasks run on the UI thread whatever thread
     * queues them.
     */
    val mainHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == streamMessageWhat) {
                handleStreamText()
            }
        }
    }

    @JvmField var stateHelper: EditTextListener? = null

    var retryCount = 0
    var pageIndex = 0
    /**
     * Set in onPause and cleared in onResume, so the figure list is refetched only on a return
     * from the background, not on the first resume.
     */
    private var paused = false
    var createMode = 1 //1形象，2预制人物

    /**
     * Reads the history entry with the typed getParcelableExtra on API 33 and later and the older
     * form below that; nothing happens when the extra is absent.
     */
    private fun handleIntentData() {
        val intentData = intent
        if (Build.VERSION.SDK_INT >= 33) {
            historyItem =
                intentData?.getParcelableExtra("KEY_BUNDLE_DATA", DallaVoHistoryItemEntity::class.java)
        } else {
            historyItem =
                intentData?.getParcelableExtra<DallaVoHistoryItemEntity>("KEY_BUNDLE_DATA")
        }
        if (historyItem != null) {
            etInput.setText(historyItem?.text)
            // performClick runs the matching onClick tab branch synchronously, which switches
            // createMode and may disable the generate button before the reselection below.
            if (historyItem?.isPre == 1) {
                viewBinding.tvPrefabricatedPortrayal.performClick()
                // Reselection by id only happens when the prefabricated list has already loaded;
                // figureId and timbreId are force-unwrapped, so a prefabricated history entry must
                // carry both.
                if (preCharacterResult != null) {
                    prePersonAdapter.selectById(historyItem?.figureId!!)
                    preSoundAdapter.selectById(historyItem?.timbreId!!)
                    viewBinding.recyclerViewPrefabricated.scrollToPosition(prePersonAdapter.selectedPosition)
                    viewBinding.recyclerViewTimbre.scrollToPosition(preSoundAdapter.selectedIndex)
                }
            } else {
                viewBinding.tvRecordPortrayal.performClick()
            }
            // Enables unconditionally, overriding whatever the tab branch decided from the text
            // length.
            enableBornButton()
        }
    }

    /**
     * Picks the figure to highlight: history figureId first (only for non-prefabricated entries
     * with id above 0), then the stored task id, then the first list entry, and finally falls back
     * past an unusable figure to the first successful one. Returns the adapter index it selected.
     */
    fun restoreSelectedCharacter(list: List<DallaVoCharacterEntity>): Int {
        var preId: Int? = historyItem?.figureId
        if (historyItem?.isPre == 1) {
            preId = null
        }
        var selectId = UserManage.getUserBean().selectedAPCharacterTaskId
        if (preId != null && preId > 0) {
            // No break, so if two entries share the id the last one wins. Example: history
            // figureId 7 and an item with id 7 and taskId t7 stores t7 as the selection.
            for (item in list) {
                if (item.id == preId) {
                    UserManage.setSelectedAPCharacterTaskId(item.taskId)
                    selectId = item.taskId
                }
            }
        }
        // isEmpty covers both null and empty; the list must be non-empty here or list[0] throws.
        if (TextUtils.isEmpty(selectId)) {
            selectId = list[0].taskId
            UserManage.setSelectedAPCharacterTaskId(selectId)
        }

        val adapter = rvAdapter
        // Read back from UserManage rather than the local selectId, so it reflects whichever
        // branch above stored it.
        var currentId = UserManage.getUserBean().selectedAPCharacterTaskId!!
        val selectedEntity = adapter.findByTaskId(currentId)
        // If no item is successful the loop ends without a change and the unusable figure stays
        // selected.
        if (selectedEntity != null && selectedEntity.isUseless) {
            // 当前选中的形象已失效，改选第一个可用的形象
            for (item in adapter.data) {
                if (item.isSuccess) {
                    UserManage.setSelectedAPCharacterTaskId(item.taskId)
                    currentId = item.taskId
                    break
                }
            }
        }
        // The index comes from the adapter's data, not from the list argument, so the two have to
        // be in sync when this runs.
        val selectedIndex = adapter.indexOfTaskId(currentId)
        adapter.setSelectedPosition(selectedIndex)
        updatePointsDisplay(adapter.getSelectedItem())

        return selectedIndex
    }

    /**
     * Deletes every task that is failed-and-illegal but not yet marked unusable; unusable ones are
     * left for the retry link in onCharacterChildClick.
     */
    fun retryFailedCharacters(list: List<DallaVoCharacterEntity>) {
        for (item in list) {
            if (item.isFailedAndIllegal && !item.isUseless) {
                dallaVoDataViewModel.deleteCharacterTask(item.taskId, true)
            }
        }
    }

    /**
     * The visible viewDisableClick view has its own click handling in onClick, which shows a toast
     * explaining why generation can't start.
     */
    fun disableBornButton() {
        viewDisableClick.visibility = View.VISIBLE
        tvClickBorn.isEnabled = false
    }

    fun enableBornButton() {
        viewDisableClick.visibility = View.GONE
        tvClickBorn.isEnabled = true
    }

    /**
     * Persists the flag immediately so the history entry state survives a restart.
     */
    fun showHistoryEntry() {
        tvManageHistory.visibility = View.VISIBLE
        viewBinding.imgManageHistory.visibility = View.VISIBLE
        UserManage.getUserBean().isHadDallaVoCharacter = true
        UserManage.saveUserBean()
    }

    /**
     * Undoes manage mode: restores the label and bottom views and slides containerBottom from its
     * measured height back to 0, the reverse of the pair used when entering manage mode.
     */
    fun exitManageMode() {
        tvManageHistory.text = "管理"
        rvAdapter.isManageMode = false
        rvAdapter.refresh()
        viewBinding.imgManageHistory.visibility = View.VISIBLE
        viewBinding.viewBottomHolder.visibility = View.VISIBLE
        ViewAnimatorHelper().apply {
            init(this@DallaVoMakeActivity)
            target = viewBinding.containerBottom
            addTranslationYAnimator(0, viewBinding.containerBottom.measuredHeight.toFloat(), 0f)
            startAnimation(300)
        }
    }

    fun hideHistoryEntry() {
        tvManageHistory.visibility = View.GONE
        viewBinding.imgManageHistory.visibility = View.GONE
        UserManage.getUserBean().isHadDallaVoCharacter = false
        UserManage.saveUserBean()
    }

    /**
     * Prompt chip tap; itemData must be a String or the cast throws. A VIP gate sends the user to
     * login instead.
     */
    override fun onItemClick(holder: ViewHolder, itemData: Any?, position: Int) {
        val promptText = itemData as String
        if (UserManage.shouldShowVipGate()) {
            (ActionRouter.getInstance().appBridge as IApplication).toLogin(this@DallaVoMakeActivity, Intent())

            return
        }

        // Taps within 1000 of the last one on rvAiPrompt are only logged and dropped.
        if (ClickGuard.isFastClick(1000, viewBinding.rvAiPrompt)) {
            Log.d("dev", "btnCommenRefresh_快速点击")
        } else {
            // A still-printing answer is cancelled and cleared first, so two streams never write
            // into etInput at once.
            if (!etInput.isPrintFinished) {
                AiModelManage.getInstance().cancelRequests()
                etInput.stopPrint()
                etInput.setText("")
            }
            viewBinding.tvAiCreatea.visibility = View.GONE
            // Type 57 is used with an empty prompt and 58 with the chip text; the answer comes
            // back through onResult.
            AiModelManage.getInstance().requestBigModel(
                if (TextUtils.isEmpty(promptText)) 57 else 58,
                if (TextUtils.isEmpty(promptText)) "" else promptText,
                false,
                this
            )
        }
    }

    /**
     * Only position 0, the placeholder entry seeded in initData, reacts here; taps on real figures
     * go through onCharacterChildClick.
     */
    override fun onCharacterItemClick(tAdapter: AiPersonCharacterAdapter?, itemData: Any, position: Int) {
        if (position == 0) {
            if (UserManage.isFuncTestMode()) {
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
                }
                // The picked video is delivered to the CallbackDispatcher2 registered in
                // initViews.
                galleryLauncher.launch(intent)
            } else {
                val processingItem = rvAdapter.getProcessingItem()
                if (processingItem == null) {
                    // The guide popup is shown when it is forced or when the user hasn't opted
                    // out; otherwise recording opens straight from the top activity.
                    if (!UserManage.isForceRecordGuide() && UserManage.getUserBean().isNotRemindRecordGuide) {
                        RecordMeiyanVideoActivity.start2(ActivityStack.getTopActivity())
                    } else {
                        PopDallaVoRecordGuide(this@DallaVoMakeActivity).showPopupWindow()
                    }
                } else {
                    Toast.makeText(
                        this@DallaVoMakeActivity,
                        "有正在排队或生成中的形象，请稍后录制",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * The clicked view is matched against views looked up by id from the adapter, so a view with
     * none of these ids falls through without action.
     */
    override fun onCharacterChildClick(
        tAdapter: AiPersonCharacterAdapter,
        view: View?,
        itemData: Any,
        position: Int
    ) {
        val character = itemData as DallaVoCharacterEntity
        val cbCheck = tAdapter.getViewById(R.id.view_cb_check)
        val clickCheck = tAdapter.getViewById(R.id.view_click_check)
        val tvUselessRetry = tAdapter.getViewById(R.id.tv_useless_retry) as TextView?
        if (rvAdapter.isManageMode) {
            // 管理模式
            val canDelete = !character.isBorn
            // Born figures can't be deleted; for the rest, a confirmation is posted on the top
            // activity's UI thread and the delete only follows from its confirm callback.
            if (view == cbCheck && canDelete) {
                val onConfirm = i0.FigureDeleteConfirm(this@DallaVoMakeActivity, character)
                val hostActivity = ActivityStack.getTopActivity()
                hostActivity.runOnUiThread(
                    c0.DeleteRemindTask(
                        hostActivity,
                        "是否删除本形象",
                        onConfirm,
                        4
                    )
                )
            } else if (view == clickCheck) {
                showPreview(character)
            }
        } else {
            // 普通模式
            if (view == cbCheck) {
                // Only successful figures can be selected. The length test is on the raw text with
                // whitespace and strict: 21 to 499 characters enable, so exactly 20 or 500
                // disable.
                if (character.isSuccess) {
                    rvAdapter.setSelectedPosition(position)
                    UserManage.setSelectedAPCharacterTaskId(character.taskId)
                    updatePointsDisplay(character)
                    val currentInput = etInput.text.toString()
                    if (currentInput.length > 20 && currentInput.length < 500) {
                        enableBornButton()
                    } else {
                        disableBornButton()
                    }
                }
            } else if (view == clickCheck) {
                showPreview(character)
            } else if (view == tvUselessRetry) {
                // Retry drops the old task, then reopens recording so a new video can be made.
                dallaVoDataViewModel.deleteCharacterTask(character.taskId, true)
                RecordMeiyanVideoActivity.start2(this@DallaVoMakeActivity)
            }
        }
    }

    /**
     * A null figure hides the points badge. The badge is made visible only when UserManage allows
     * points, but the count is set either way; a figure already used costs generateAiHumanPoints
     * and a new one generateNewAiHumanPoints.
     */
    fun updatePointsDisplay(character: DallaVoCharacterEntity?) {
        if (character == null) {
            viewBinding.aiPoints.visibility = View.GONE
            return
        }
        if (UserManage.isShowPoints()) {
            viewBinding.aiPoints.visibility = View.VISIBLE
        }
        val points = if (character.isUsed) {
            UserManage.getUserBean().generateAiHumanPoints
        } else {
            UserManage.getUserBean().generateNewAiHumanPoints
        }
        viewBinding.aiPoints.setPointsCount(points)
    }

    /**
     * A fresh popup is built on each preview and replaces the previous reference; its action
     * listener gets this activity, 5 and the previewed figure.
     */
    private fun showPreview(character: DallaVoCharacterEntity) {
        val newPreview = PopCornerVideoPreview(this@DallaVoMakeActivity)
        cornerVideoPreview = newPreview
        newPreview.loadVideo(character.pic_url, character.sourceUrl)
        val preview = cornerVideoPreview
        if (preview != null) {
            preview.actionListener = androidx.camera.lifecycle.DallaVoFigureSelectListener(this, 5, character)
        }
        if (preview != null) {
            preview.showPopupWindow()
        }
    }

    /**
     * Hands each stream result to ResultDispatchTask on mainHandler, so it is processed on the UI
     * thread whatever thread delivers it.
     */
    override fun onResult(flag: Int, item: AiBaiduChatStreamResult?, typeText: String?) {
        mainHandler.post(ResultDispatchTask(flag, this, item))
    }

    /**
     * Polls the typing edit text: while printing it re-arms itself every 1000, and once finished
     * it posts either the illegal-word task or the finished button state and stops printing.
     */
    fun handleStreamText() {
        if (etInput.isPrintFinished) {
            if (UserManage.containsIllegalWords(etInput.text.toString())) {
                mainHandler.post(androidx.appcompat.widget.w0_2(18, this))
                etInput.stopPrint()
            } else {
                mainHandler.post(b1.AiWriteButtonTask(1, this, true))
                etInput.stopPrint()
            }
        } else {
            mainHandler.post(b1.AiWriteButtonTask(1, this, false))
            // Dropping any pending poll before re-sending keeps at most one poll queued, however
            // often this is entered.
            mainHandler.removeMessages(streamMessageWhat)
            mainHandler.sendEmptyMessageDelayed(streamMessageWhat, 1000)
        }
    }

    /**
     * Each branch matches the clicked view by identity; views not listed here only get the base
     * class handling.
     */
    override fun onClick(v: View) {
        super.onClick(v)
        when (v) {
            imgPageClose -> {
                // Both views are hidden by the keyboard layout listener while the keyboard is up,
                // so the close button first dismisses the keyboard and only finishes the page when
                // it is down.
                if (viewBinding.containerCharacter.visibility != View.GONE && viewBinding.viewTopTab.visibility != View.GONE) {
                    finish()
                } else {
                    NetworkUtils.hideSoftInput(etInput)
                }
            }

            imgHistory -> {
                ActionRouter.getInstance().openHistory(HomeTab.AI_PERSON.id)
            }

            // Clearing is ignored while AI text is still printing, so the stream can't keep
            // writing into a cleared field.
            tvClear -> {
                if (etInput.isPrintFinished) {
                    etInput.setText("")
                    tvClear.visibility = View.GONE
                }
            }

            // Checks run in order: print finished, a figure source exists for the mode, a figure
            // is selected, and for mode 2 a persona and timbre; the first failure shows a toast
            // and returns.
            tvClickBorn -> {
                if (UserManage.isFuncTestMode()) {
                    ActionRouter.getInstance().openHistory(HomeTab.AI_PERSON.id)
                    return
                }

                if (!etInput.isPrintFinished) {
                    Toast.makeText(this, "请耐心等待AI生成完毕", Toast.LENGTH_SHORT).show()
                    return
                } else {
                    // 校验形象
                    if (createMode == 1) {
                        // A size of 1 means only the placeholder entry is present, so there is no
                        // recorded figure.
                        if (rvAdapter.data.size == 1) {
                            Toast.makeText(
                                this,
                                "暂无可用形象，请您点击上方录制视频按钮创建形象",
                                Toast.LENGTH_SHORT
                            ).show()
                            disableBornButton()
                            return
                        }
                    } else if (createMode == 2 && preCharacterResult == null) {
                        Toast.makeText(
                            this,
                            "暂无可用形象，请您点击上方录制视频按钮创建形象",
                            Toast.LENGTH_SHORT
                        ).show()
                        disableBornButton()
                        return
                    }
                }

                // Step 3 of the funnel is reported only after the figure-source checks pass.
                eventUtils.reportEvent(3, FunnelEventReporter.dallaVoFunnelId)

                val character = rvAdapter.getSelectedItem()
                if (character == null && createMode == 1) {
                    Toast.makeText(this, "请选择您生成视频所需的形象", Toast.LENGTH_SHORT).show()
                    return
                }

                // getOrNull turns an out-of-range selection such as -1 into null, which the mode 2
                // checks below reject.
                val persona = prePersonAdapter.items.getOrNull(prePersonAdapter.selectedPosition) as AiPreCharacterEntity.ResultBean.FigureListBean?
                val timbre = preSoundAdapter.items.getOrNull(preSoundAdapter.selectedIndex) as AiPreCharacterEntity.ResultBean.TimbreListBean?
                when {
                    persona == null && createMode == 2 -> {
                        Toast.makeText(this, "请选择您生成视频形象", Toast.LENGTH_SHORT).show()
                        return
                    }
                    timbre == null && createMode == 2 -> {
                        Toast.makeText(this, "请选择您生成视频所需的音色", Toast.LENGTH_SHORT).show()
                        return
                    }
                }

                val context: Context? = WeakReference<Context>(this).get()
                // The audit-and-generate path runs only when checkFuncUsePerm returns false; the
                // VIP gate inside it sends the user to login instead.
                if (!FuncUsePermHelper.checkFuncUsePerm(HomeTab.AI_PERSON.id)) {
                    if (UserManage.shouldShowVipGate()) {
                        (ActionRouter.getInstance().appBridge as IApplication).toLogin(this@DallaVoMakeActivity, Intent())
                    } else {
                        showLoading()
                        // The audited text and the text handed to PersonGenerateCallback are the
                        // same whitespace-free string, so generation uses exactly what passed the
                        // audit.
                        val safeText = UserManage.removeWhitespace(etInput.text.toString())
                        val onChecked = PersonGenerateCallback(
                            this@DallaVoMakeActivity,
                            character,
                            safeText,
                            persona,
                            timbre
                        )
                        AliOssWarnCheckPresenter.auditTextV3(
                            CreateMode.DallaVoPrompt.id,
                            onChecked,
                            safeText
                        )
                    }
                }
            }

            // Runs while the generate button is disabled and explains the first reason found: a
            // figure still processing, no figure and no text, no usable figure in mode 1, or a
            // text length outside 20 to 500.
            viewDisableClick -> {
                if (rvAdapter.getProcessingItem() != null) {
                    Toast.makeText(this, "请等待形象生成完成", Toast.LENGTH_SHORT).show()
                    return
                }

                val currentInput = etInput.text.toString()
                if (rvAdapter.data.size == 1 && currentInput.isEmpty()) {
                    Toast.makeText(
                        this,
                        "请创建形象并输入文字后，再制作口播视频",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                if (createMode == 1) {
                    if (rvAdapter.getSelectedItem() == null) {
                        Toast.makeText(
                            this,
                            "暂无可用形象，请您点击上方录制视频按钮创建形象",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                    // Two entries mean the placeholder plus one real figure; if that single figure
                    // failed there is nothing usable.
                    val hasFailedCharacter =
                        rvAdapter.data.size == 2 && rvAdapter.data[1].isFailedAndIllegal
                    if (rvAdapter.availableCount < 1 || hasFailedCharacter) {
                        Toast.makeText(
                            this,
                            "暂无可用形象，请您点击上方录制视频按钮创建形象",
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }

                val safeText = UserManage.removeWhitespace(currentInput)
                when {
                    // Length is counted after removing whitespace. Example: 25 characters that
                    // include 6 spaces count as 19 and are rejected.
                    safeText.length < 20 -> {
                        Toast.makeText(this, "为了保证生成效果，请输入至少20字", Toast.LENGTH_SHORT)
                            .show()
                        return
                    }
                    safeText.length > 500 -> {
                        Toast.makeText(this, "您输入的文字已超过限制", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
            }

            // Toggles manage mode; entering it hides the bottom holder and slides containerBottom
            // down by its measured height.
            tvManageHistory -> {
                if (rvAdapter.isManageMode) {
                    exitManageMode()
                    return
                }

                tvManageHistory.text = "取消"
                rvAdapter.isManageMode = true
                rvAdapter.refresh()
                viewBinding.imgManageHistory.visibility = View.GONE
                viewBinding.viewBottomHolder.visibility = View.GONE
                ViewAnimatorHelper().apply {
                    init(this@DallaVoMakeActivity)
                    target = viewBinding.containerBottom
                    addTranslationYAnimator(
                        0,
                        0f,
                        viewBinding.containerBottom.measuredHeight.toFloat()
                    )
                    startAnimation(300)
                }
            }

            viewBinding.tvAiCreatea -> {
                val dialog = AiCreateDialog(this@DallaVoMakeActivity)
                selectDialog = dialog
                // The dismiss listener gets this activity so it can react when the dialog closes.
                dialog.onResultListener = b0.AiWriteTopicListener(11, this)
                dialog.setOnDismissListener(DismissListener(this@DallaVoMakeActivity))
                selectDialog?.show()
            }

            viewBinding.tvAddFigureImage -> {
                RecordMeiyanVideoActivity.start2(this@DallaVoMakeActivity)
            }

            // Switches to recorded figures. A null characterList passes both size tests (null is
            // neither 0 nor 1), so it shows the own-video layout like a list with real figures.
            viewBinding.tvRecordPortrayal -> {
                createMode = 1
                viewBinding.tvRecordPortrayal.setBackgroundResource(R.drawable.shape_solid_3b3b3b_round11)
                viewBinding.tvPrefabricatedPortrayal.setBackgroundResource(BaseR.color.color_trans_0)
                viewBinding.tvRecordPortrayal.setTextColor(ContextCompat.getColor(this, BaseR.color.color_F6F6F6))
                viewBinding.tvPrefabricatedPortrayal.setTextColor(ContextCompat.getColor(this, BaseR.color.color_gray_999999))
                viewBinding.clPrefabricated.visibility = View.GONE
                if (characterList?.size != 0 && characterList?.size != 1) {
                    viewBinding.llNoOneselfVideo.visibility = View.GONE
                    viewBinding.clOneselfVideo.visibility = View.VISIBLE
                    viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
                    updatePointsDisplay(rvAdapter.getSelectedItem())
                } else {
                    viewBinding.llNoOneselfVideo.visibility = View.VISIBLE
                    viewBinding.clOneselfVideo.visibility = View.GONE
                    viewBinding.aiPoints.visibility = View.GONE
                    viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg)
                }

                // Any timbre preview still playing from the prefabricated tab is paused and its
                // playing mark cleared.
                if (AudioPlayerHolder.player != null && AudioPlayerHolder.player!!.isPlaying) {
                    AudioPlayerHolder.player!!.pause()
                }
                preSoundAdapter.clearPlaying()

                val currentInput = etInput.text.toString()
                val selectedCharacter = rvAdapter.getSelectedItem()
                // Same 21 to 499 raw-length window as elsewhere, plus a selected figure.
                if (currentInput.length > 20 && currentInput.length < 500 && selectedCharacter != null) {
                    enableBornButton()
                } else {
                    disableBornButton()
                }
            }

            // Switches to prefabricated figures; without a loaded list it shows the no-network
            // block and hides the points badge.
            viewBinding.tvPrefabricatedPortrayal -> {
                createMode = 2
                viewBinding.tvPrefabricatedPortrayal.setBackgroundResource(R.drawable.shape_solid_3b3b3b_round11)
                viewBinding.tvRecordPortrayal.setBackgroundResource(BaseR.color.color_trans_0)
                viewBinding.tvPrefabricatedPortrayal.setTextColor(ContextCompat.getColor(this, BaseR.color.color_F6F6F6))
                viewBinding.tvRecordPortrayal.setTextColor(ContextCompat.getColor(this, BaseR.color.color_gray_999999))
                viewBinding.clPrefabricated.visibility = View.VISIBLE
                if (preCharacterResult == null) {
                    viewBinding.rlNoNetwork.visibility = View.VISIBLE
                    viewBinding.aiPoints.visibility = View.GONE
                } else if (UserManage.isShowPoints()) {
                    viewBinding.aiPoints.visibility = View.VISIBLE
                    viewBinding.aiPoints.setPointsCount(UserManage.getUserBean().generateAiHumanPoints)
                }
                viewBinding.llNoOneselfVideo.visibility = View.GONE
                viewBinding.clOneselfVideo.visibility = View.GONE
                viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg)
                val currentInput = etInput.text.toString()
                // Enables only when the text is 21 to 499 characters and the prefabricated list
                // has loaded.
                if (currentInput.length > 20 && currentInput.length < 500 && preCharacterResult != null) {
                    enableBornButton()
                } else {
                    disableBornButton()
                }
            }

            // Refetches the prefabricated list; the result arrives through the preCharacter
            // observer.
            viewBinding.tvRetry -> {
                showLoading()
                dallaVoDataViewModel.getPreCharacterList()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing all callbacks and messages ends the one-second stream poll so it can't run on a
        // destroyed activity.
        mainHandler.removeCallbacksAndMessages(null)
        if (AudioPlayerHolder.player != null) {
            // stop can throw IllegalStateException depending on the player's state; release and
            // clearing the shared holder still happen after it.
            try {
                AudioPlayerHolder.player!!.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            AudioPlayerHolder.player!!.release()
            AudioPlayerHolder.player = null
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes handleIntentData read this new intent rather than the one that first
        // started the activity.
        setIntent(intent)

        handleIntentData()
    }


    override fun onPause() {
        super.onPause()
        paused = true
        if (AudioPlayerHolder.player != null && AudioPlayerHolder.player!!.isPlaying) {
            AudioPlayerHolder.player!!.pause()
        }
        // In func test mode initViews returns before preSoundAdapter is assigned, so it has to be
        // checked here.
        if (::preSoundAdapter.isInitialized) {
            preSoundAdapter.clearPlaying()
        }
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            // Same guard: the view model is never created in func test mode.
            if (::dallaVoDataViewModel.isInitialized) {
                dallaVoDataViewModel.getCharacterList()
            }
            paused = false
        }
    }

    override fun createPresenter(): BasePresenter {
        return BasePresenter(this)
    }

    /**
     * The binding is created here, before initViews reads any view from it.
     */
    override fun inflateContentView(): View {
        val contentView = layoutInflater.inflate(R.layout.activity_ai_person_make, null, false)
        viewBinding = ActivityAiPersonMakeBinding.bind(contentView)
        return viewBinding.root
    }


    /**
     * In func test mode with figures already loaded, nothing is reseeded.
     */
    override fun initData() {
        if (rvAdapter.data.size > 1 && UserManage.isFuncTestMode()) {
            return
        }

        // 拼接列表数据
        characterList = ArrayList<DallaVoCharacterEntity>().apply {
            // The id -1 entry is the record-new-figure tile at position 0 that
            // onCharacterItemClick handles.
            add(DallaVoCharacterEntity(-1))
        }
        rvAdapter.apply {
            characterClickListener = this@DallaVoMakeActivity
            childClickListener = this@DallaVoMakeActivity
            setNewData(characterList)
        }
        // The list holds only the placeholder at this point, so the first branch, the empty
        // layout, is the one taken.
        if (characterList?.isEmpty() == true || characterList?.size == 1) {
            viewBinding.llNoOneselfVideo.visibility = View.VISIBLE
            viewBinding.clOneselfVideo.visibility = View.GONE
            viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg)
        } else {
            viewBinding.llNoOneselfVideo.visibility = View.GONE
            viewBinding.clOneselfVideo.visibility = View.VISIBLE
            viewBinding.containerCharacter.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
        }
        val manager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        linearLayoutManager = manager
        recyclerViewMine.layoutManager = manager
        recyclerViewMine.adapter = rvAdapter

        if (UserManage.isFuncTestMode()) {
            // 使用示例视频
            val paths = UserManage.getUserBean().dallaVoExampleVideoPathMap
            if (paths.isEmpty()) {
                return
            }
            showLoading()
            // Example videos are processed on a new cached thread pool with 20 and this activity;
            // the example items and the fixed 35 points are shown right away.
            Executors.newCachedThreadPool().submit(b0.ExampleFiguresTask(paths, 20, this))
            rvAdapter.showExampleItems()
            showHistoryEntry()
            if (UserManage.isShowPoints()) {
                viewBinding.aiPoints.visibility = View.VISIBLE
            }
            viewBinding.aiPoints.setPointsCount(35)
            val currentInput = etInput.text.toString()
            if (currentInput.length > 20 && currentInput.length < 500) {
                enableBornButton()
            } else {
                disableBornButton()
            }
            hideLoading()
        } else {
            // Both lists come back through the LiveData observers set in initViews;
            // handleIntentData then restores any history entry.
            dallaVoDataViewModel.getCharacterList()
            dallaVoDataViewModel.getPreCharacterList()
            queryTaskRunnable = androidx.activity.m_2(9, this)
            handleIntentData()
        }
    }

    /**
     * Detaches the length watcher and drops the reference so it isn't attached twice.
     */
    fun removeInputWatcher() {
        etInput.removeTextChangedListener(inputWatcher)
        inputWatcher = null
    }

    /**
     * Binds views and listeners, reports funnel step 1 and sets up the input filters. In func test
     * mode it stops after the text watcher, so the prompt list, prefabricated lists, view model,
     * tips request and keyboard listener are never set up.
     */
    override fun initViews() {
        // 埋点数据
        eventUtils = FunnelEventReporter.getInstance()
        eventUtils.reportEvent(1, FunnelEventReporter.dallaVoFunnelId)
        applicationContext.applicationContext
        imgPageClose = viewBinding.imgPageClose
        imgHistory = viewBinding.imgHistory
        etInput = viewBinding.etInput
        tvInputLimit = viewBinding.tvInputLimit
        tvClear = viewBinding.tvClear
        tvManageHistory = viewBinding.tvManageHistory
        recyclerViewMine = viewBinding.recyclerViewMine
        tvClickBorn = viewBinding.tvClickBorn
        viewDisableClick = viewBinding.viewDisableClick


        imgPageClose.setOnClickListener(this)
        imgHistory.setOnClickListener(this)
        tvClear.setOnClickListener(this)
        tvManageHistory.setOnClickListener(this)
        tvClickBorn.setOnClickListener(this)
        viewDisableClick.setOnClickListener(this)
        viewBinding.tvAiCreatea.setOnClickListener(this)
        viewBinding.tvAddFigureImage.setOnClickListener(this)
        viewBinding.tvRecordPortrayal.setOnClickListener(this)
        viewBinding.tvPrefabricatedPortrayal.setOnClickListener(this)
        viewBinding.tvRetry.setOnClickListener(this)
        // 返回键处理
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (rvAdapter.isManageMode) {
                    exitManageMode()
                    return
                } else {
                    finish()
                }
            }
        })
        // 初始化启动器
        galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CallbackDispatcher2(12, this) as ActivityResultCallback<ActivityResult>)
        rvAdapter = AiPersonCharacterAdapter(this)
        val filterManager = FilterManager()
        val symbolFilter = SymbolFilter()
        filterManager.filters.add(symbolFilter)
        // The special-char filter is built around the manager that already holds the symbol
        // filter, and both are then applied to etInput together.
        val specialCharFilter = SpecialCharFilter(filterManager)
        filterManager.filters.add(specialCharFilter)
        filterManager.applyFilters(etInput)
        viewBinding.scrollView.setOnTouchListener(TouchListener(this, 0))
        val watcher = TextLimitWatcher(this)
        inputWatcher = watcher
        etInput.addTextChangedListener(watcher)
        if (UserManage.isFuncTestMode()) {
            return
        }

        rvWordsAdapter = MultiTypeAdapter(this, 0)
        AiFuncUtils.setLinearLayout(0, viewBinding.rvAiPrompt)
        viewBinding.rvAiPrompt.adapter = rvWordsAdapter
        rvWordsAdapter.onItemClickListener = this

        prePersonAdapter = CharacterSelectAdapter(this)
        // Short screens get one horizontal row, taller ones a two-row horizontal grid. Example:
        // 1920 px at density 3 is 640 dp, below 680 dp, so the single row is used.
        if (NetworkUtils.getScreenHeight(this) < DensityUtils.dpToPx(680f)) {
            AiFuncUtils.setLinearLayout(0, viewBinding.recyclerViewPrefabricated)
        } else {
            viewBinding.recyclerViewPrefabricated.layoutManager =
                GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false)
        }
        viewBinding.recyclerViewPrefabricated.addItemDecoration(GridSpacingItemDecoration())
        viewBinding.recyclerViewPrefabricated.adapter = prePersonAdapter
        viewBinding.recyclerViewPrefabricated.addOnScrollListener(ScrollHideHintListener(this))

        preSoundAdapter = TimbreListAdapter(this)
        AiFuncUtils.setLinearLayout(0, viewBinding.recyclerViewTimbre)
        preSoundAdapter.listener = TimbrePlayer(this)
        viewBinding.recyclerViewTimbre.adapter = preSoundAdapter
        viewBinding.recyclerViewTimbre.addOnScrollListener(ScrollHideTipListener(this))


        // Observers are bound to this activity's lifecycle, so the callbacks stop once it is
        // destroyed.
        dallaVoDataViewModel =
            ViewModelProvider(this, ViewModelFactory()).get(DallaVoDataViewModel::class.java)
        // 观察LiveData
        dallaVoDataViewModel.characterList.observe(this, Observer(DallaVoListCallback(this)))

        dallaVoDataViewModel.queryResult.observe(this, Observer(QueryTaskCallback(this)))

        dallaVoDataViewModel.makeResult.observe(this, Observer(StartTaskCallback(this)))

        dallaVoDataViewModel.preCharacter.observe(this, Observer(PreCharacterResultHandler(this)))

        dallaVoDataViewModel.extraResult.observe(this, Observer(ErrorMessagePoster(this)))

        dallaVoDataViewModel.deleteResult.observe(this, Observer(DeleteCharacterCallback(this)))

        dallaVoDataViewModel.deleteResultForPre.observe(this, Observer(RemoveCharacterCallback(this)))
        // Loading is shown before the prompt-tips request, whose PromptTipsCallback gets the view
        // model.
        showLoading()
        val model = dallaVoDataViewModel
        ActivityStack.getTopActivity()
        val param = AttributionHelper.getAcsParam()
        // getAcsParam() must return non-null, or `!!` throws before the request is sent.
        val body = FormBody.Builder().add("appCode", "YOUR_APP_CODE").add("param", param!!).build()
        DataService.postEnqueue(
            "https://app.service.example/papp/humancopywritingtips",
            body, PromptTipsCallback(model)
        )
        // 监听键盘的显示与隐藏
        val rootLayout = viewBinding.root

        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // Created once and reused on every layout pass to avoid an allocation per
                // callback.
                private var visibleFrame: Rect? = null
                override fun onGlobalLayout() {
                    if (visibleFrame == null) visibleFrame = Rect()
                    rootLayout.getWindowVisibleDisplayFrame(visibleFrame)
                    val screenHeight: Int = resources.displayMetrics.heightPixels
                    //被遮挡的高度超过屏幕的20%，判定为输入法显示
                    val keyboardIsVisible: Boolean = screenHeight - visibleFrame!!.bottom > screenHeight * 0.2
                    if (keyboardIsVisible) {
                        //显示键盘时隐藏形象区域和顶部标签
                        viewBinding.containerCharacter.visibility = View.GONE
                        viewBinding.viewTopTab.visibility = View.GONE
                        // Keeps focus in the input while the figure area collapses, so typing
                        // continues in the same field.
                        etInput.requestFocus()
                    } else {
                        viewBinding.containerCharacter.visibility = View.VISIBLE
                        viewBinding.viewTopTab.visibility = View.VISIBLE
                    }
                }
            })
    }

    companion object {
        const val initialPosition = 0
    }
}
