/*
 * Packs feature flags into an int bitmask stored as fromType. When an OkHttp request completes,
 * the body is read and fromType is looked up in PayEnterSource.behaveList to find a matching type.
 * fromFeatures builds the bitmask form, and both constructors store the given int as is.
 */
package com.belmevel.baselib.manager;

import java.io.IOException;
import java.util.Objects;

import app.lorrotor.PayEnterSource;
import app.lorrotor.SubscribeEnterSource;

import json.FeatureFlag;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 网络请求回调，按来源类型查找行为类型
 */
public final class BehaviorCallback implements Callback {
    public int fromType;

    public BehaviorCallback(int fromType) {
        this.fromType = fromType;
    }

    public static BehaviorCallback fromFeatures(FeatureFlag[] features) {
        int len = features.length;
        // More than 31 flags cannot each have their own bit in the int, so construction is
        // refused. An empty array passes and yields 0, because features[0] is read only on the
        // refusing path.
        if (len > 31) {
            String name = features[0].getClass().getName();
            throw new IllegalArgumentException(String.format("Can not use type `%s` with JacksonFeatureSet: too many entries (%d > 31)", name, Integer.valueOf(features.length)));
        } else {
            int bitmap = 0;
            for (FeatureFlag feature : features) {
                // Only flags enabled by default count. If two enabled flags return masks 1 and 4
                // and a third is disabled, fromType becomes 5.
                if (feature.isEnabledByDefault()) {
                    bitmap |= feature.getMask();
                }
            }
            return new BehaviorCallback(bitmap);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Objects.toString(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        response.body().string();
        int entryType = fromType;
        String type = "";

        // The first entry whose fromType equals the stored value wins. With no match, type stays
        // empty.
        for (int i = 0; i < PayEnterSource.behaveList.size(); ++i) {
            PayEnterSource entry = PayEnterSource.behaveList.get(i);
            if (entry.fromType == entryType) {
                type = entry.type;
                break;
            }
        }

        if (type.isEmpty()) {
            entryType = fromType;
            for (int i = 0; i < SubscribeEnterSource.behaveList.size()
                    && SubscribeEnterSource.behaveList.get(i).fromType != entryType; ++i) {
            }
        }
    }

    /**
     * The second argument is not stored. The result is the same as the one-argument constructor.
     */
    public BehaviorCallback(int fromType, int ignored) {
        this.fromType = fromType;
    }
}
