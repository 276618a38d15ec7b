package com.belmevel.quatetor.ui.fragments;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmevel.baselib.base.BasePresenter;
import com.belmevel.baselib.entities.VideoExchangeDBEntity;
import com.belmevel.baselib.manager.GreenDaoMigrator;
import com.belmevel.quatetor.ui.MivoViaExchangeActivity;

import java.util.List;

import app.base.BaseFragment;
import databinding.FragmentVideoExchangeBinding;

/**
 * The exchange videos kept on the device. The newest finished one plays on top; MivoViaExchangeActivity
 * switches the list into edit mode, where the batch action deletes the selected rows.
 */
public class VideoExchangeFragment extends BaseFragment<BasePresenter> {
    public FragmentVideoExchangeBinding binding;
    public VideoExchangeAdapter adapter;
    /** True once the preview plays; the host pauses it in edit mode and restarts it after. */
    public boolean autoPlay;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        binding = FragmentVideoExchangeBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void initViews() {
        List<VideoExchangeDBEntity> rows = GreenDaoMigrator.getDaoSession().loadAll(VideoExchangeDBEntity.class);
        adapter = new VideoExchangeAdapter(rows,
                () -> binding.tvBatchAction.setEnabled(!adapter.selectedItems.isEmpty()));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        binding.tvBatchAction.setOnClickListener(this);
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (rows.get(i).exchangeVideoPath != null) {
                binding.videoView.setVideoPath(rows.get(i).exchangeVideoPath);
                binding.videoView.start();
                autoPlay = true;
                break;
            }
        }
    }

    /** With no video of its own, the list can't be edited. */
    public boolean hasFixedHistory() {
        return adapter == null || adapter.items.isEmpty();
    }

    public void pauseAutoPlay() {
        binding.videoView.pause();
    }

    @Override
    public void onClick(View v) {
        if (v == binding.tvBatchAction) {
            for (VideoExchangeDBEntity item : adapter.selectedItems) {
                GreenDaoMigrator.getDaoSession().delete(item);
                adapter.items.remove(item);
            }
            binding.tvEmpty.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
            ((MivoViaExchangeActivity) requireActivity()).setDrawPageType(1, false);
        }
    }
}
