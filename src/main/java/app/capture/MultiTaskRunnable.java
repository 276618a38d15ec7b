/*
 * Bundles an owner, an argument and an extra object with a task type, and on run casts them and
 * performs one of twelve unrelated jobs. These are forwarding a surface entry, registering an
 * audio callback, finishing an encoder stop, adding a buffer observer, forwarding a format change,
 * merging a character query result, appending a streamed chat chunk, falling back to a default
 * picture style, uploading a report, writing a bitmap, requesting a chat completion or loading an
 * image. Construction only stores references, so a taskType that does not match the stored objects
 * fails with ClassCastException in run.
 */
package app.capture;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.util.Preconditions;

import com.privatro.libaiperson.DallaVoMakeActivity;
import com.privatro.libaiperson.entities.DallaVoCharacterEntity;
import com.privatro.libaiperson.entities.DallaVoQueryCharEntity;
import com.belmevel.quatetor.ui.fragments.FragPictureMergePrediction;
import com.belmevel.quatetor.widgets.QuateTorPicStyleSelectWidget;
import com.belmevel.baselib.base.BaseBindActivity;
import com.belmevel.baselib.entities.AiBaiduChatStreamResult;
import com.belmevel.baselib.entities.VideoStyleEnum;
import com.belmevel.baselib.manager.BigModelResultCallback;
import com.belmevel.baselib.manager.AiModelTokenManager;
import com.belmevel.baselib.manager.AiCopywriter;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.DataService;
import com.belmevel.baselib.pop.PopIllegalReport;
import com.belmevel.baselib.utils.FileUtils;
import com.belmevel.baselib.utils.TosUploader;
import com.belmevel.baselib.widgets.AiComparisonImageView;

import adapters.AiPersonCharacterAdapter;
import app.adapter.ItemRangeRunnable;
import app.base.BaseRecyclerAdapter;
import app.lorrotor.ResultCode;
import app.lorrotor.HomeTab;
import com.belmevel.baselib.utils.NetworkUtils;
import app.audio.AudioSource;
import androidx.camera.core.impl.Observable;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import app.encoder.VideoTaskRunnable;
import app.enums.EnumOrdinals;
import app.json.JsonConverter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import androidx.camera.core.Logger;
import androidx.camera.video.internal.BufferProvider;
import com.belmevel.baselib.widgets.AiComparisonImageView.ImageLoadTarget;
import dispatch.DispatchRunnable;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public final class MultiTaskRunnable implements Runnable {
    public final Object argument;
    public final Object extra;
    public final Object owner;
    public final int taskType;

    public MultiTaskRunnable(Object owner, Object argument, Object extra, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Values 1 to 11 have their own cases. Zero and every other value fall through to the
        // image-loading default at the end.
        switch (this.taskType) {
            // Passes the edge and map entry to the owning node without further checks.
            case 1:
                ((SurfaceNode) this.owner).handleEntry((SurfaceEdge) this.argument, (Map.Entry) this.extra);
                return;
            case 2: {
                AudioSource audioSource = (AudioSource) this.owner;
                Executor executor = (Executor) this.argument;
                AudioSource.RecordingCallback callback = (AudioSource.RecordingCallback) this.extra;
                // Registration takes effect only when the source state's ordinal is 0. Ordinals 1
                // and 2 count as misuse and throw, and any other ordinal leaves the existing
                // callback in place.
                int state = EnumOrdinals.ordinal(audioSource.state);
                if (state != 0) {
                    if (state == 1 || state == 2) {
                        throw new AssertionError("The audio recording callback must be registered before the audio source is started.");
                    }
                } else {
                    audioSource.callbackExecutor = executor;
                    audioSource.recordingCallback = callback;
                }
                return;
            }
            case 3: {
                VideoTaskRunnable encoder = (VideoTaskRunnable) this.owner;
                List pendingBuffers = (List) this.argument;
                Runnable onStopped = (Runnable) this.extra;
                // Unless the encoder is in state 8, the codec is halted here. A surface-fed
                // encoder that has not signalled end of stream is flushed and marked as flushed;
                // every other encoder's codec is stopped.
                if (encoder.state != 8) {
                    if (!pendingBuffers.isEmpty()) {
                        Logger.d(encoder.tag, "encoded data and input buffers are returned");
                    }
                    if (encoder.input instanceof VideoTaskRunnable.SurfaceInput && !encoder.endOfStreamSignalled) {
                        encoder.mediaCodec.flush();
                        encoder.codecFlushed = true;
                    } else {
                        encoder.mediaCodec.stop();
                    }
                }
                // onStopped runs before the state is read again, so any state change it makes
                // decides the branch below.
                if (onStopped != null) {
                    onStopped.run();
                }
                int state = encoder.state;
                // State 7 ends in release. Any other state goes back to state 1, with a codec
                // reset only if no flush happened above. States 5 and 6 then restart the encoder,
                // and 6 also pauses it again; for example, state 6 leads to setState(1), then
                // start, then pause.
                if (state == 7) {
                    encoder.releaseInternal();
                } else {
                    if (!encoder.codecFlushed) {
                        encoder.resetCodec();
                    }
                    encoder.setState(1);
                    if (state == 5 || state == 6) {
                        encoder.startInternal();
                        if (state == 6) {
                            encoder.pauseInternal();
                        }
                    }
                }
                return;
            }
            case 4: {
                VideoTaskRunnable.BufferInput input = (VideoTaskRunnable.BufferInput) this.owner;
                Observable.Observer observer = (Observable.Observer) this.argument;
                Executor executor = (Executor) this.extra;
                // Both values are null-checked before storage, so a null observer or executor
                // throws here and nothing is registered.
                input.observers.put(Preconditions.checkNotNull(observer), Preconditions.checkNotNull(executor));
                BufferProvider.State currentState = input.currentState;
                // The new observer receives the current state straight away on its own executor,
                // so it need not wait for the next change to learn it.
                executor.execute(new DispatchRunnable(observer, 13, currentState));
                return;
            }
            case 5: {
                VideoRendererEventListener.EventDispatcher dispatcher = (VideoRendererEventListener.EventDispatcher) this.owner;
                androidx.media3.common.Format format = (androidx.media3.common.Format) this.argument;
                DecoderReuseEvaluation evaluation = (DecoderReuseEvaluation) this.extra;
                // Passes the new format and the decoder reuse evaluation through unchanged.
                dispatcher.inputFormatChanged(format, evaluation);
                return;
            }
            case 6: {
                DallaVoMakeActivity activity = (DallaVoMakeActivity) this.owner;
                DallaVoCharacterEntity characterEntity = (DallaVoCharacterEntity) this.argument;
                DallaVoQueryCharEntity result = (DallaVoQueryCharEntity) this.extra;
                AiPersonCharacterAdapter rvAdapter = activity.rvAdapter;
                // The new character is inserted at position 1, leaving position 0 in place. The
                // insertion notice is posted to the main executor, so it may run after the
                // data-changed call below.
                rvAdapter.items.add(1, characterEntity);
                ContextCompat.getMainExecutor(rvAdapter.getContext()).execute(new ItemRangeRunnable(rvAdapter, 1, 1));
                rvAdapter.notifyDataChanged();
                BaseRecyclerAdapter adapter = activity.rvAdapter;
                Iterator<DallaVoCharacterEntity> iterator = adapter.items.iterator();
                // The index lets the loop skip position 0, so that entry is never overwritten by
                // the query result even when its task id matches.
                int index = 0;
                while (iterator.hasNext()) {
                    DallaVoCharacterEntity entity = iterator.next();
                    // copy the query result onto the matching task, skipping the item at index 0
                    if (index != 0 && UserManage.isLogin() && Objects.equals(entity.taskId, result.taskId)) {
                        entity.generateTime = result.generateTime;
                        entity.pic_url = result.pic_url;
                        entity.queueLeng = result.queueLeng;
                        entity.schedule = result.schedule;
                        entity.sourceUrl = result.sourceUrl;
                        entity.waitTime = result.waitTime;
                        entity.reason = result.reason;
                        // A successful result becomes the stored character selection before the
                        // list refreshes.
                        if (result.getIsSuccess()) {
                            UserManage.setSelectedAPCharacterTaskId(result.taskId);
                            adapter.notifyDataChanged();
                        }
                        adapter.notifyDataChanged();
                        adapter.items.size();
                    }
                    index++;
                }
                // The history entry is shown after the merge whether or not the result succeeded.
                activity.showHistoryEntry();
                if (result.getIsSuccess()) {
                    // On success the points view is made visible only when the user setting allows
                    // it, but its count is set to 35 either way.
                    if (UserManage.isShowPoints()) {
                        activity.viewBinding.aiPoints.setVisibility(View.VISIBLE);
                    }
                    activity.viewBinding.aiPoints.setPointsCount(35);
                    AppCompatEditText etInput = activity.etInput;
                    String inputText = String.valueOf(etInput.getText());
                    int length = inputText.length();
                    // The button is enabled only for input of 21 to 499 characters. For example,
                    // 20 characters disable it, 21 enable it and 500 disable it again.
                    if (length > 20 && inputText.length() < 500) {
                        activity.enableBornButton();
                    } else {
                        activity.disableBornButton();
                    }
                }
                return;
            }
            case 7: {
                FragPictureMergePrediction fragment = (FragPictureMergePrediction) this.owner;
                AiBaiduChatStreamResult streamResult = (AiBaiduChatStreamResult) this.argument;
                String content = (String) this.extra;
                // The streaming flag is set on every chunk and cleared only by the final one, so
                // it stays true between chunks.
                fragment.isStreaming = true;
                if (streamResult.is_end) {
                    fragment.isStreaming = false;
                    fragment.hideLoading();
                    // On the final chunk the feature use is recorded and the updated count is read
                    // back. Only one build channel shows that count in a toast.
                    UserManage.recordFuncUse(HomeTab.AI_INSPIRATION.id);
                    int useCount = UserManage.getFuncUseCount(HomeTab.AI_INSPIRATION.id);
                    if (NetworkUtils.getChannel().equals("moying")) {
                        Toast.makeText(fragment.context, "\u968f\u673a\u7075\u611f\u4f7f\u7528\u6b21\u6570 = " + useCount, Toast.LENGTH_SHORT)
                                .show();
                    }
                }
                // The chunk text is appended on every call, including the final chunk, so the last
                // piece of content is kept.
                fragment.binding.tvContent.append(content);
                return;
            }
            case 8: {
                QuateTorPicStyleSelectWidget widget = (QuateTorPicStyleSelectWidget) this.owner;
                BaseBindActivity activity = (BaseBindActivity) this.argument;
                IOException exception = (IOException) this.extra;
                // This is the failure path of the style query: loading is hidden and the failure
                // is reported with the exception message.
                activity.hideLoading();
                Objects.toString(exception);
                UserManage.reportRequestFailure("query_video_style_v2", exception.getMessage());
                // A default style is stored and shown only when no picture style was saved before,
                // so an earlier choice survives the failure.
                if (UserManage.getPictureOldModel() == null) {
                    VideoStyleEnum defaultStyle = new VideoStyleEnum(1,
                            "\u52a8\u6f2b\u901a\u7528",
                            1);
                    defaultStyle.icon = "https://assets.example/style/erciyuan.jpeg";
                    UserManage.setPictureOldModel(defaultStyle);
                    widget.styleView.setText(widget.context.getString(2131951787, defaultStyle.videoStyleStr));
                }
                return;
            }
            case 9: {
                AiCopywriter manager = (AiCopywriter) this.owner;
                List messages = (List) this.argument;
                StringBuilder content = (StringBuilder) this.extra;
                // Creates the token manager singleton lazily with double-checked locking. The
                // second null check inside the lock stops two threads from each creating an
                // instance.
                if (AiModelTokenManager.instance == null) {
                    synchronized (AiModelTokenManager.class) {
                        if (AiModelTokenManager.instance == null) {
                            AiModelTokenManager.instance = new AiModelTokenManager();
                        }
                    }
                }
                AiModelTokenManager tokenManager = AiModelTokenManager.instance;
                AiModelTokenManager.TokenInfo tokenInfo = null;
                AiModelTokenManager.TokenInfo cachedToken = AiModelTokenManager.getCachedToken(2);
                // A cached token is reused only if it exists, is non-empty and its expiry time is
                // still ahead. Otherwise a fresh one is requested under the manager's lock, and a
                // failed request is logged and leaves tokenInfo null.
                if (cachedToken != null && !TextUtils.isEmpty(cachedToken.token) && cachedToken.expireAt > System.currentTimeMillis()) {
                    tokenInfo = cachedToken;
                } else {
                    synchronized (tokenManager.lock) {
                        try {
                            tokenInfo = tokenManager.requestToken(2);
                        } catch (Exception e) {
                            Log.e("AiTokenManager", "getAvailableToken failed: " + e.getMessage(), e);
                        }
                    }
                }
                // Without a usable token no request is sent. Instead the view, if one is set,
                // receives a failure callback with the original messages.
                if (tokenInfo != null && !tokenInfo.token.isEmpty()) {
                    JsonConverter converter = new JsonConverter();
                    // The message list is serialized and parsed back into a JSON tree so it can be
                    // embedded as an array. It sits beside streaming set to false and the token's
                    // model name.
                    String messagesJson = converter.toJson(messages);
                    JsonObject requestJson = new JsonObject();
                    requestJson.add("messages", JsonParser.parseString(messagesJson));
                    requestJson.addProperty("stream", Boolean.FALSE);
                    requestJson.addProperty("model", tokenInfo.modelName);
                    RequestBody body = RequestBody.create(requestJson.toString(), MediaType.parse("application/json"));
                    Request request = new Request.Builder().addHeader("Content-Type", "application/json")
                            .addHeader("User-Agent", DataService.getUserAgent()).header("Authorization", tokenInfo.token)
                            .url("https://ark.cn-beijing.volces.com/api/v3/chat/completions").post(body).build();
                    // The shared client is copied with 10,000 ms connect, write and read timeouts
                    // for this call only. The reply is handled asynchronously by a callback that
                    // receives the manager, messages, converter, content builder and token.
                    OkHttpClient.Builder builder = DataService.getOkHttpClient().newBuilder();
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    builder.connectTimeout(10000L, unit).writeTimeout(10000L, unit).readTimeout(10000L, unit)
                            .build().newCall(request)
                            .enqueue(new BigModelResultCallback(manager, messages, converter, content, tokenInfo));
                } else {
                    Contact.AiBigModelDataView callback = manager.view;
                    if (callback != null) {
                        callback.onBigModelContentCallback(ResultCode.Failure.code, null, "", "\u9274\u6743\u5931\u8d25",
                                messages);
                    }
                }
                return;
            }
            case 10: {
                PopIllegalReport report = (PopIllegalReport) this.owner;
                String path = (String) this.argument;
                Uri uri = (Uri) this.extra;
                // Uploads the file at the given path. The callback keeps the report and uri for
                // handling the result.
                TosUploader.upload(path, new com.belmevel.baselib.pop.ReportUploadCallback(report, uri));
                return;
            }
            case 11: {
                String path = (String) this.owner;
                Bitmap bitmap = (Bitmap) this.argument;
                FileUtils.OnFileWrittenListener listener = (FileUtils.OnFileWrittenListener) this.extra;
                File file = new File(path);
                // Any existing file is deleted first, so the JPEG is written into a new file.
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream stream = null;
                try {
                    stream = new FileOutputStream(file);
                    // 100 is the highest JPEG quality setting, so the bitmap is compressed as
                    // little as the format allows.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFileWritten("");
                    }
                    // Clearing the listener after it has received an empty path stops the finally
                    // block from also reporting success.
                    listener = null;
                } finally {
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                        // The listener receives the path only after the stream has closed. If
                        // closing throws, the listener receives an empty path instead.
                        if (listener != null) {
                            listener.onFileWritten(path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onFileWritten("");
                        }
                    }
                }
                return;
            }
            default: {
                AiComparisonImageView comparisonView = (AiComparisonImageView) this.owner;
                Object imgUrl = this.argument;
                ImageView imageView = (ImageView) this.extra;
                // Loads the given address as a bitmap using the comparison view's context, into a
                // target that pairs that view with the supplied image view.
                Glide.with(comparisonView.getContext()).asBitmap().load(imgUrl)
                        .into(new ImageLoadTarget(comparisonView, imageView));
                return;
            }
        }
    }
}
