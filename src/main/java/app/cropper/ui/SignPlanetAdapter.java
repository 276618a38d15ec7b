/*
 * Supplies 65 PlanetView tags to a ViewFactory. Each index takes its label from eight fixed
 * strings by index % 8 and its star color by index % 7. Each view also has shadows turned off,
 * empty match text and description, and a fixed dp-based size with top padding. getItemType sorts
 * indexes into ten types by index % 10, and reset does nothing.
 */
package app.cropper.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belmevel.baselib.soulView.view.PlanetView;

import defaults.ViewFactory;

public final class SignPlanetAdapter extends ViewFactory {

    @Override
    public final int getCount() {
        return 65;
    }

    @Override
    public final View createView(Context context, int index) {
        PlanetView planetView = new PlanetView(context);
        StringBuilder sb = new StringBuilder();
        // Labels repeat every 8 indexes; for example, index 10 gives 10 % 8 = 2, the third label,
        // and index 64 gives the first.
        switch (index % 8) {
            case 0:
                sb.append("1000亿参数神经网络模型");
                break;
            case 1:
                sb.append("Srcnn-8倍超分辨率");
                break;
            case 2:
                sb.append("ControlNet精细化控制");
                break;
            case 3:
                sb.append("VideoDiff动图视频扩散算法");
                break;
            case 4:
                sb.append("不限次上下文对话");
                break;
            case 5:
                sb.append("不限次生成图像");
                break;
            case 6:
                sb.append("文字一键成片");
                break;
            case 7:
                sb.append("智能语言模型");
                break;
            default:
                break;
        }

        planetView.setSign(sb.toString());

        int color = index % 2 == 0 ? 16505048 : 12710386;
        // Colors repeat every 7 indexes, so index 10 takes the case-3 color while its label comes
        // from case 2.
        switch (index % 7) {
            case 0:
                color = 4898303;
                break;
            case 1:
                color = 10350061;
                break;
            case 2:
                color = 8381637;
                break;
            case 3:
                color = 16171478;
                break;
            case 4:
                color = 11187455;
                break;
            case 5:
                color = 13170312;
                break;
            case 6:
                color = 13297638;
                break;
        }
        planetView.setStarColor(color);
        planetView.setHasShadow(false);

        planetView.matchText = "";
        planetView.matchDesc = "";
        planetView.setMatchColor(16777215);

        // Each size converts dp to pixels and rounds by adding 0.5 before truncating. At density
        // 3.0 this gives 150 by 255 px with 60 px of top padding.
        final int width = (int) (50 * context.getResources().getDisplayMetrics().density + 0.5f);
        final int height = (int) (85 * context.getResources().getDisplayMetrics().density + 0.5f);
        final int top = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
        planetView.setPadding(0, top, 0, 0);
        planetView.setLayoutParams(lp);
        return planetView;
    }

    @Override
    public final int getItemType(int index) {
        // With ten item types, indexes 3, 13 and 23 share a type.
        return index % 10;
    }

    @Override
    public final void reset() {

    }

}
