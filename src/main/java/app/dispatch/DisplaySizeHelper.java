/*
 * Works out one resolution from the device's largest display and keeps it for reuse. getInstance
 * lazily builds one shared helper, and getCachedSize computes on first use through
 * computeSupportedSize. That method asks findDisplay for the largest display, makes its real size
 * landscape and caps it at full HD by area. A preview-size quirk may then raise the result.
 * findLargestDisplay is the scan both display lookups share.
 */
package app.dispatch;

import android.content.Context;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.Size;
import android.view.Display;

import app.camera.ByteWriter;
import app.camera.ConfigHolder;
import compat.DisplaySizeQuirk;
import compat.PreviewSizeQuirk;

import java.util.Locale;

public final class DisplaySizeHelper {
    public static final Size FULL_HD_SIZE = new Size(1920, 1080);
    public static final Size VGA_SIZE = new Size(640, 480);
    public static final Size QVGA_SIZE = new Size(320, 240);
    /**
     * A non-null config lets PreviewSizeQuirk replace the result with a larger size.
     */
    public final ConfigHolder resolutionCache;
    /**
     * Its quirk field decides whether the per-model table is consulted for tiny displays.
     */
    public final ByteWriter cacheHolder;
    public final DisplayManager displayManager;
    /**
     * Filled on the first getCachedSize call; it is volatile but unlocked, so concurrent first
     * calls may each compute and store a size.
     */
    public volatile Size cachedSize;
    public static volatile DisplaySizeHelper instance;

    public static final Object lock = new Object();

    public DisplaySizeHelper(Context context) {
        this.cachedSize = null;
        this.resolutionCache = new ConfigHolder();
        this.cacheHolder = new ByteWriter(0);
        this.displayManager = (DisplayManager) context.getSystemService("display");
    }

    /**
     * Double-checked locking on lock with a volatile instance; only the first caller's context is
     * used, and later contexts are ignored.
     */
    public static DisplaySizeHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DisplaySizeHelper(context);
                }
            }
        }
        return instance;
    }

    public Size getCachedSize() {
        if (this.cachedSize != null) {
            return this.cachedSize;
        } else {
            Size computedSize = this.computeSupportedSize();
            this.cachedSize = computedSize;
            return this.cachedSize;
        }
    }

    public Size computeSupportedSize() {
        Display display = this.findDisplay(false);
        Point maxSizePoint = new Point();
        display.getRealSize(maxSizePoint);
        Size maxSize = new Size(maxSizePoint.x, maxSizePoint.y);
        // Compares areas against 320x240 = 76,800 with a strict test, so exactly 320x240 is kept.
        if (maxSize.getWidth() * maxSize.getHeight() < QVGA_SIZE.getWidth() * QVGA_SIZE.getHeight()) {
            // implausibly small display: use the per-model size, else VGA
            maxSize = (DisplaySizeQuirk) this.cacheHolder.quirk != null
                    ? (Size) DisplaySizeQuirk.SIZE_BY_MODEL.get(Build.MODEL.toUpperCase(Locale.US)) : null;
            // When no quirk is present the ternary yields null, so VGA is used.
            if (maxSize == null) {
                maxSize = VGA_SIZE;
            }
        }

        Size resultSize = maxSize;
        // Portrait sizes are swapped so width is the longer side, for example 1080x2400 becomes
        // 2400x1080.
        if (maxSize.getHeight() > maxSize.getWidth()) {
            resultSize = new Size(maxSize.getHeight(), maxSize.getWidth());
        }

        // Capped by area, not per side: 2400x1080 (2,592,000) exceeds 1920x1080 (2,073,600), so
        // the result becomes full HD, aspect ratio included.
        if (resultSize.getWidth() * resultSize.getHeight() > FULL_HD_SIZE.getWidth() * FULL_HD_SIZE.getHeight()) {
            resultSize = FULL_HD_SIZE;
        }

        // The quirk size can only raise the result, never lower it.
        if (this.resolutionCache.config != null) {
            Size cachedSize1 = PreviewSizeQuirk.getSize(1);
            if (cachedSize1 != null && cachedSize1.getWidth() * cachedSize1.getHeight() > resultSize.getWidth() * resultSize.getHeight()) {
                resultSize = cachedSize1;
            }
        }

        return resultSize;
    }

    public Display findDisplay(boolean preferNonHdmi) {
        Display[] displays = this.displayManager.getDisplays();
        // A lone display is returned without the state filter; an empty array falls through, finds
        // nothing and throws.
        if (displays.length == 1) {
            return displays[0];
        } else {
            Display largestDisplay = findLargestDisplay(displays, preferNonHdmi);
            if (largestDisplay == null && preferNonHdmi) {
                largestDisplay = findLargestDisplay(displays, false);
            }
            if (largestDisplay == null) {
                throw new IllegalArgumentException("No display can be found from the " + "input display manager!");
            } else {
                return largestDisplay;
            }
        }
    }

    /**
     * When isExcludeHdmi is set, skips displays in state 1 (Display.STATE_OFF). Starting at -1
     * lets even a zero-area display win, and ties keep the earlier display because the test is
     * strict.
     */
    public static Display findLargestDisplay(Display[] listOfDisplays, boolean isExcludeHdmi) {
        Display targetDisplay = null;
        int maxDisplayArea = -1;

        for (Display currentDisplay : listOfDisplays) {
            if (!isExcludeHdmi || currentDisplay.getState() != 1) {
                Point displaySize = new Point();
                currentDisplay.getRealSize(displaySize);
                int currentArea = displaySize.x * displaySize.y;
                if (currentArea > maxDisplayArea) {
                    maxDisplayArea = currentArea;
                    targetDisplay = currentDisplay;
                }
            }
        }
        return targetDisplay;
    }


}
