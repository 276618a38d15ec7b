/*
 * Holds a list screen's root, a RecyclerView and two more children, built by one of three
 * constructors. The constructors accept different root classes, a RelativeLayout or a
 * ConstraintLayout, and different header classes, a TextView, an ImageView or a
 * QuateTorTopBarView. listView is the one child with the same exact type in every shape.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevel.baselib.widgets.QuateTorTopBarView;

/**
 * 列表配置绑定
 */
public final class ListBinding implements ViewBinding {
    // 根视图，供 getRoot() 返回
    @NonNull
    private final View root;

    /**
     * contentView and headerView differ in type per constructor. headerView is a TextView,
     * ImageView or QuateTorTopBarView. No field records which constructor ran, so check with
     * instanceof before casting.
     */
    @NonNull
    public  final View contentView;

    @NonNull
    public  final RecyclerView listView;

    @NonNull
    public  final View headerView;

    /**
     * A RelativeLayout root with a TextView header; contentView may be any View.
     */
    public ListBinding(
            @NonNull RelativeLayout root,
            @NonNull View contentView,
            @NonNull RecyclerView listView,
            @NonNull TextView headerView
            ) {
        this.root = root;
        this.contentView = contentView;
        this.listView = listView;
        this.headerView = headerView;
    }

    /**
     * A ConstraintLayout root with an ImageView header; contentView may be any View.
     */
    public ListBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView headerView,
            @NonNull RecyclerView listView,
            @NonNull View contentView
            ) {
        this.root = root;
        this.headerView = headerView;
        this.listView = listView;
        this.contentView = contentView;
    }
    @NonNull
    @Override
    public View getRoot() {
        // Returns whichever root the constructor received, a RelativeLayout or a ConstraintLayout,
        // typed as View.
        return this.root;
    }
    /**
     * headerView is an QuateTorTopBarView and contentView a LinearLayout.
     */
    public ListBinding(
            @NonNull ConstraintLayout root,
            @NonNull QuateTorTopBarView headerView,
            @NonNull LinearLayout contentView,
            @NonNull RecyclerView listView
            ) {
        this.root = root;
        this.headerView = headerView;
        this.contentView = contentView;
        this.listView = listView;
    }

}
