/*
 * Fetches the dance style config and shows each style as a row with its name; tapping a row opens
 * the upload page with that style as JSON in the param extra. The request is posted from
 * onCreateView, and its callback publishes to the view model's styleConfig, which the observer
 * turns into the list. styles and the adapter are filled in the same order, so a row position
 * indexes its style directly.
 */
package com.belmevel.libpicdance.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.utils.AttributionHelper;
import com.belmevel.libaimusic.viewmodel.ViewModelFactory;
import com.belmevel.libpicdance.R;
import com.belmevel.libpicdance.entities.DanceStyleConfigEntity;
import com.belmevel.libpicdance.entities.DanceStyleNewConfigEntity;
import com.belmevel.libpicdance.ui.AiZaltaRelUploadActivity;
import com.belmevel.libpicdance.viewmodel.DanceStyleViewModel;
import com.belmevel.libpicdance.viewmodel.StyleConfigCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/** Dance style list of AiZaltaRelActivity; a tapped style opens its upload page. */
public class ZaltaRelFragment extends Fragment {
    /**
     * Parallel to the adapter rows: index i here is row i, and both are cleared and refilled
     * together.
     */
    public final List<DanceStyleConfigEntity> styles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_pic_dance_style_list, container, false);
        ListView list = view.findViewById(R.id.list_dance_style);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, item, position, id) -> {
            Intent intent = new Intent(requireActivity(), AiZaltaRelUploadActivity.class);
            intent.putExtra("param", JSON.toJSONString(styles.get(position)));
            startActivity(intent);
        });
        // Scoped to this fragment rather than the activity, unlike the upload page's model.
        DanceStyleViewModel model = new ViewModelProvider(this, new ViewModelFactory()).get(DanceStyleViewModel.class);
        model.styleConfig.observe(getViewLifecycleOwner(), result -> {
            // StyleConfigCallback publishes null both on a failed request and on a body that fails
            // to parse, so either case shows the network toast.
            if (result == null) {
                Toast.makeText(requireContext(), "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            // A non-1 code leaves the previous list in place; the toast shows only when a message
            // is present.
            if (result.getCode() != 1) {
                String msg = result.getMsg();
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            styles.clear();
            adapter.clear();
            // Groups are flattened in order: groups A with 2 styles and B with 1 style give rows 0
            // and 1 from A and row 2 from B.
            for (DanceStyleNewConfigEntity.ResultBean group : result.getResult()) {
                for (DanceStyleConfigEntity style : group.getStyleVOList()) {
                    styles.add(style);
                    adapter.add(style.danceName);
                }
            }
        });
        // Loading is set before the request is posted; the callback clears it on both outcomes.
        model.loadingState.setValue(Boolean.TRUE);
        FormBody body = new FormBody.Builder().add("appCode", "quatetor").add("param", AttributionHelper.getAcsParam()).build();
        DataService.postEnqueue("https://server.example".concat("/papp/dancedristyleconfig"), body, new StyleConfigCallback(model));
        return view;
    }
}
