/*
 * Runs one of two setup jobs for RecordMeiyanVideoActivity, chosen by type, and hands the result
 * back through runOnUiThread. Type 0 reopens the camera with id 1 and posts it in a TaskRunnable
 * with code 13. Any other type decodes a filter image from the app's assets and posts it in a
 * DispatchTask with code 18.
 */
package app.dallavo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;

import app.dispatch.DispatchTask;
import app.dispatch.TaskRunnable;

import com.privatro.libaiperson.RecordMeiyanVideoActivity;

import java.io.IOException;
import java.io.InputStream;

public final class InitRunnable implements Runnable {
	
	public final RecordMeiyanVideoActivity activity;
	
	public final int type;
	
	public InitRunnable(RecordMeiyanVideoActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public void run() {
		switch (type) {
		case 0:
			RecordMeiyanVideoActivity myActivity = activity;
			Camera camera = myActivity.camera;
			// The held camera is released and the field cleared before the new one opens, so the
			// activity never keeps two camera handles at once.
			if (camera != null) {
				camera.release();
				myActivity.camera = null;
			}
			myActivity.cameraFacing = 1;
			camera = Camera.open(1);
			myActivity.runOnUiThread((Runnable) (new TaskRunnable(myActivity, 13, camera)));
			break;
		default:
			RecordMeiyanVideoActivity activity = this.activity;
			int defaultPosition = RecordMeiyanVideoActivity.defaultPosition;

			try {
				InputStream inputStream = activity.getApplicationContext().getAssets()
						.open("FilterResources/filter/02清晰.JPG");
				// decodeStream returns null for data it cannot decode, and that null is still
				// posted. An IOException from opening the asset posts nothing.
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				activity.runOnUiThread(new DispatchTask(activity, 18, bitmap));
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}
}
