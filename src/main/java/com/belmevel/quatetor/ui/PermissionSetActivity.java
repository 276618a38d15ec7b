/*
 * Lists permission entries in a vertical RecyclerView and reacts to taps on them. initData builds
 * a fixed list, adds one more entry only for two channel values, and passes it to the adapter with
 * this activity as item listener. A tap on entry 10 opens the system app-details settings for this
 * package, and a tap on any entry other than 10 or 3 opens a reminder popup filled with that
 * entry's name and text. Taps on entry 3 start nothing in this method, and the back image finishes
 * the activity.
 */
package com.belmevel.quatetor.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.PermissionSetAdapter;
import app.base.ViewHolder;
import app.ui.binding.ListBinding;
import app.guide.AiFuncUtils;

import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.PermissionSetEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.pop.PermissionSetReminder;

import java.util.ArrayList;

public class PermissionSetActivity extends BaseBindActivity<BasePresenter> implements ViewHolder.OnItemClickListener {
    public ListBinding binding;

    public ImageView backButton;
    public RecyclerView permissionList;

    @Override
    public final View inflateContentView() {
        // Same lookup chain as the other screens: id tracks the lookup in progress so the throw
        // below names the first child that was not found.
        View view = getLayoutInflater().inflate(2131558516, null, false);
        int id = 2131362885;
        ImageView backImage = (ImageView) ViewFinder.findChildViewById(2131362885, view);
        if (backImage != null) {
            id = 2131363493;
            RecyclerView listView = (RecyclerView) ViewFinder.findChildViewById(2131363493, view);
            if (listView != null) {
                id = 2131364824;
                View barView = ViewFinder.findChildViewById(2131364824, view);
                if (barView != null) {
                    // The root is cast to ConstraintLayout, so the layout's root element must be
                    // one.
                    ConstraintLayout layout = (ConstraintLayout) view;
                    binding = new ListBinding(layout, backImage, listView, barView);
                    return layout;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initViews() {
        // The back button is the binding's headerView, and it must be an ImageView for this cast.
        backButton = (ImageView) binding.headerView;
        // Kept as a field because initData sets the layout manager and adapter on it.
        permissionList = binding.listView;

        backButton.setOnClickListener(this);
    }

    @Override
    public final void initData() {
        // The order of the adds is the row order; entry 10 is built without reminder text.
        ArrayList<PermissionSetEntity> entities = new ArrayList<>();
        entities.add(new PermissionSetEntity(1, "相册/存储权限", "关闭后，将无法上传图片或视频进行AI生成，也无法下载已生成的作品"));
        entities.add(new PermissionSetEntity(2, "麦克风权限", "关闭后，将无法再使用聊一聊以及AI工具中的语音输入功能"));

        // 设备其他权限
        entities.add(new PermissionSetEntity(10, "其他权限"));

        String umChannel = UserManage.getUmChannel();
        // Only these two channel values add entry 3, and it is appended after entry 10.
        if (umChannel.equals("oppo") || umChannel.equals("moying")) {
            entities.add(new PermissionSetEntity(3, "生物信息授权开关", "关闭后，将无法再使用聊一聊以及AI工具中的语音输入功能"));
        }

        PermissionSetAdapter adapter = new PermissionSetAdapter(this);
        adapter.setData(entities);
        adapter.setOnItemClickListener(this);

        AiFuncUtils.setLinearLayout(LinearLayoutManager.VERTICAL, permissionList);
        permissionList.setAdapter(adapter);
    }

    @Override
    public final void onItemClick(ViewHolder holder, Object data, int position) {
        // The cast matches the PermissionSetEntity list the adapter was given in initData.
        PermissionSetEntity entity = (PermissionSetEntity) data;
        int permissionType = entity.id;
        if (permissionType == 10) {
            openAppSettings();
        } else if (permissionType != 3) {
            String name = entity.name;
            String remind = entity.remind;
            // The callback gets this activity and becomes the popup's listener before the popup is
            // shown.
            PermissionSetCallback callback = new PermissionSetCallback(this);
            PermissionSetReminder permissionSetReminder = new PermissionSetReminder(this);
            permissionSetReminder.nameView.setText(name);
            permissionSetReminder.remindView.setText(remind);
            permissionSetReminder.listener = callback;
            permissionSetReminder.showPopupWindow();
        }
    }

    public final void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings action needs a URI of the form "package:" followed by this app's package
        // name to open this app's own details page.
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == backButton) {
            finish();
        }
    }

    @Override
    public final void releaseData() {

    }
}
