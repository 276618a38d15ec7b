package com.belmevel.quatetor.ui.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The connecting state of a chat: a connecting animation inside its own layout. Once connected,
 * ConnectListener has TaskDispatchRunnable (case 0) hide both.
 */
public class ChatConnectFragment extends Fragment {
    public Views binding;

    /** The connecting animation (a LottieAnimationView) and its layout (a RelativeLayout). */
    public static final class Views {
        public View connectLottie;
        public View connectLayout;
    }

    public static final class ConnectListener {
        public final ChatConnectFragment fragment;

        public ConnectListener(ChatConnectFragment fragment) {
            this.fragment = fragment;
        }
    }
}
