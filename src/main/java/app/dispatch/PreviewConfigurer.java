/*
 * Fills a session setup builder for one use case at a given resolution, merging the use case's
 * default session setup with per-use-case overrides read from its options. The default setup
 * supplies device callbacks, session callbacks, repeating-request capture callbacks, base options
 * and template type. A device quirk check may then add a tonemap option for preview streams.
 * Finally the template type, callbacks, event callbacks, physical camera id, stream use case and
 * request options are written into the builder's request builder. Every step writes into the same
 * builder, so the shared instance INSTANCE holds no state of its own.
 */
package app.dispatch;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.util.Rational;
import android.util.Size;

import camera2config.Camera2Options;
import camera2config.CameraEventCallback;
import camera2config.CameraEventCallbacks;
import cameraconfig.ImmutableOptions;
import cameraconfig.MutableOptions;
import cameraconfig.Option;
import cameraconfig.OptionSet;
import cameraconfig.PreviewSettings;
import cameraconfig.RequestCallback;
import cameraconfig.RequestConfig;
import cameraconfig.SessionSetup;
import cameraconfig.UseCaseSettings;
import quirks.DeviceQuirks;
import quirks.PreviewTonemapQuirk;
import requestoptions.RequestOptions;
import workarounds.PreviewTonemapWorkaround;

import java.util.List;

public final class PreviewConfigurer implements SessionSetup.OptionUnpacker {
    /**
     * Shared instance; configure reads only its arguments, so one object serves every call.
     */
    public static final PreviewConfigurer INSTANCE = new PreviewConfigurer();

    @Override // SessionSetup.OptionUnpacker
    public final void configure(Size resolution, UseCaseSettings<?> config, SessionSetup.Builder builder) {
        int templateType;
        // May be null when the use case has no default session setup, which takes the else branch
        // below.
        SessionSetup defaultSetup = config.getDefaultSessionSetup();
        OptionSet options = ImmutableOptions.EMPTY;
        // Template type of the library's own default setup, used when the use case provides none.
        int defaultTemplateType = SessionSetup.defaultSetup().repeatingRequest.templateType;
        if (defaultSetup != null) {
            templateType = defaultSetup.repeatingRequest.templateType;
            // Device callbacks are added only if absent, so running configure twice on one builder
            // does not register the same callback twice.
            for (CameraDevice.StateCallback deviceCallback : defaultSetup.deviceStateCallbacks) {
                if (!builder.deviceStateCallbacks.contains(deviceCallback)) {
                    builder.deviceStateCallbacks.add(deviceCallback);
                }
            }
            // Session callbacks go through addSessionStateCallback, leaving any duplicate handling
            // to the builder.
            for (CameraCaptureSession.StateCallback sessionCallback : defaultSetup.sessionStateCallbacks) {
                builder.addSessionStateCallback(sessionCallback);
            }
            List<RequestCallback> captureCallbacks = defaultSetup.repeatingRequest.captureCallbacks;
            RequestConfig.Builder repeatingBuilder = builder.requestBuilder;
            repeatingBuilder.addAllCaptureCallbacks(captureCallbacks);
            // These options become the base request options below; without a default setup the
            // base stays ImmutableOptions.EMPTY.
            options = defaultSetup.repeatingRequest.options;
        } else {
            templateType = defaultTemplateType;
        }
        RequestConfig.Builder requestBuilder = builder.requestBuilder;
        // Replaces any options already on the request builder with a mutable copy, so the later
        // addOptions calls merge into this base rather than into earlier values.
        requestBuilder.options = MutableOptions.copyOf(options);
        // Preview streams whose aspect ratio differs from the workaround's ratio get a fixed tonemap mode
        if ((config instanceof PreviewSettings) && ((PreviewTonemapQuirk) DeviceQuirks.get(PreviewTonemapQuirk.class)) != null && !PreviewTonemapWorkaround.ASPECT_RATIO.equals(new Rational(resolution.getWidth(), resolution.getHeight()))) {
            MutableOptions tonemapOptions = MutableOptions.create();
            Option tonemapOption = Camera2Options.keyOption(CaptureRequest.TONEMAP_MODE);
            tonemapOptions.put(tonemapOption, 2);
            ImmutableOptions tonemapBundle = ImmutableOptions.from(tonemapOptions);
            Camera2Options tonemapConfig = new Camera2Options(tonemapBundle);
            RequestConfig.Builder tonemapBuilder = builder.requestBuilder;
            tonemapBuilder.addOptions(tonemapConfig);
        }
        Option templateOption = Camera2Options.TEMPLATE_TYPE;
        // A template type set in the use case's options wins over the default setup's; with
        // neither, the library default from above is used.
        int resolvedTemplate = (Integer) config.getOrDefault(templateOption, templateType);
        RequestConfig.Builder templateBuilder = builder.requestBuilder;
        templateBuilder.templateType = resolvedTemplate;
        DefaultDeviceStateCallback defaultDeviceCallback = new DefaultDeviceStateCallback();
        // The use case's own device callback, or a fresh default one; since the default is new on
        // each call, the contains check only filters out a callback the use case supplies again.
        CameraDevice.StateCallback deviceStateCallback = config.getOrDefault(Camera2Options.DEVICE_STATE_CALLBACK, defaultDeviceCallback);
        if (!builder.deviceStateCallbacks.contains(deviceStateCallback)) {
            builder.deviceStateCallbacks.add(deviceStateCallback);
        }
        DefaultSessionStateCallback defaultSessionCallback = new DefaultSessionStateCallback();
        builder.addSessionStateCallback(config.getOrDefault(Camera2Options.SESSION_STATE_CALLBACK, defaultSessionCallback));
        DefaultCaptureCallback defaultCaptureCallback = new DefaultCaptureCallback();
        CameraCaptureSession.CaptureCallback sessionCaptureCallback = config.getOrDefault(Camera2Options.SESSION_CAPTURE_CALLBACK, defaultCaptureCallback);
        // The session capture callback is wrapped before registration, and the same wrapper is
        // added both to the repeating request and to the builder's own capture callback list.
        CommandEventObserver captureObserver = new CommandEventObserver(sessionCaptureCallback);
        builder.requestBuilder.addCaptureCallback(captureObserver);
        // The wrapper is new on every call, so this check only stops it being added twice to the
        // same list within this call.
        if (!builder.captureCallbacks.contains(captureObserver)) {
            builder.captureCallbacks.add(captureObserver);
        }
        MutableOptions sessionOptions = MutableOptions.create();
        Option eventCallbackOption = Camera2Options.CAMERA_EVENT_CALLBACK;
        // An empty callback array yields a CameraEventCallbacks with no entries, used when the use
        // case sets none.
        CameraEventCallback[] noEventCallbacks = new CameraEventCallback[0];
        CameraEventCallbacks defaultEventCallbacks = new CameraEventCallbacks(noEventCallbacks);
        sessionOptions.put(eventCallbackOption, config.getOrDefault(eventCallbackOption, defaultEventCallbacks));
        Option physicalCameraOption = Camera2Options.PHYSICAL_CAMERA_ID;
        // Null is stored when no physical camera id is set, so the key is present in the options
        // either way.
        sessionOptions.put(physicalCameraOption, config.getOrDefault(physicalCameraOption, null));
        Option streamUseCaseOption = Camera2Options.STREAM_USE_CASE;
        // The stream use case defaults to -1 when the use case does not set one.
        sessionOptions.put(streamUseCaseOption, ((Long) config.getOrDefault(streamUseCaseOption, -1L)).longValue());
        builder.requestBuilder.addOptions(sessionOptions);
        // Request options built from the use case config are added last, on top of all the options
        // added before.
        RequestOptions requestOptions = RequestOptions.Builder.from(config).build();
        RequestConfig.Builder optionsBuilder = builder.requestBuilder;
        optionsBuilder.addOptions(requestOptions);
    }
}
