/*
 * Base fragment that, each time its view is created, records the current activity, detaches and
 * disposes any earlier presenter, and builds a new presenter and root view from subclass hooks. It
 * then runs initData, initViews, initVideo and initListener in that order. On detach it clears the
 * presenter's view, cancels all calls on the client from DataService.getOkHttpClient(), disposes
 * the presenter's subscriptions and drops the root view. Loading indicators are forwarded to the
 * host only when it is a BaseBindActivity.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.core.AppContext
import com.belmevel.baselib.base.BaseBindActivity
import com.belmevel.baselib.base.BasePresenter
import com.belmevel.baselib.net.DataService
import java.lang.ref.WeakReference

abstract class BaseFragment<P : BasePresenter> : Fragment(), BaseView,
    View.OnClickListener {
    protected var rootView: View? = null
     lateinit var presenter: P
     lateinit var fragmentActivity: FragmentActivity
     lateinit var currentActivity: Activity
    /** The host and its context as fields, for the subclasses that read them directly. */
    @JvmField var activity: FragmentActivity? = null
    @JvmField var context: Context? = null

    /**
     * 页面生命周期方法
     *
     * @param context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireActivity throws when the fragment has no host; the activity and context fields
        // mirror this value for subclasses.
        this.fragmentActivity = WeakReference(this.requireActivity()).get()!! as FragmentActivity
        this.activity = fragmentActivity
        this.context = context
    }

    /**
     * 页面生命周期方法
     *
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        this.currentActivity = AppContext.getCurrentActivity()
        // Unset on the first creation; when the view is recreated, the old presenter is detached
        // and its subscriptions disposed before it is replaced.
        if (this::presenter.isInitialized) {
            this.presenter.view = null
            this.presenter.disposables?.dispose()
        }
        this.fragmentActivity = WeakReference(this.requireActivity()).get()!! as FragmentActivity
        // The presenter is created before createView, so view creation and every init hook can use
        // it.
        this.presenter = this.createPresenter()
        this.rootView = createView(inflater, container)
        this.initData()
        this.initViews()
        this.initVideo()
        this.initListener()
        return this.rootView
    }

    /**
     * 页面生命周期方法
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // refreshData runs every time the view is torn down and does nothing unless overridden.
        refreshData()
    }

    /**
     * 页面生命周期方法
     */
    final override fun onDetach() {
        super.onDetach()
        // Assumes onCreateView has run; an unset lateinit presenter throws here.
        this.presenter.view = null
        // cancelAll cancels every queued and running call on that client, not only the ones this
        // fragment started.
        DataService.getOkHttpClient().dispatcher.cancelAll()
        this.presenter.disposables?.dispose()
        this.rootView = null
    }


    fun getViewContext(): Context {
        return fragmentActivity
    }

    fun showLoading() {
        if (fragmentActivity is BaseBindActivity<*>) {
            (fragmentActivity as BaseBindActivity<*>).showLoading()
        }
    }

    fun hideLoading() {
        if (fragmentActivity is BaseBindActivity<*>) {
            (fragmentActivity as BaseBindActivity<*>).hideLoading()
        }
    }


    open fun refreshData() {
    }

    abstract fun createPresenter(): P

    /**
     * 创建布局
     *
     * @param inflater
     * @param container
     * @return
     */
    abstract fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View

    /**
     * 初始化试图
     */
    abstract fun initViews()

    /**
     * 初始化数据
     */
    open fun initData() {
    }

    /** Runs after initViews; video fragments set up their player here. */
    open fun initVideo() {
    }

    /** Runs after initViews; fragments set their listeners here. */
    open fun initListener() {
    }

    override fun onClick(v: View) {
    }
}
