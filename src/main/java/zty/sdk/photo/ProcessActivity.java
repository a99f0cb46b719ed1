package zty.sdk.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zty.sdk.game.GameSDK;

/**
 * Makes the picture at the extra "path" ready for the news page: scaled to at most MAX pixels a side and saved
 * as a PNG, whose path goes to GameSDK's info (pricePath); RESULT_OK then, RESULT_CANCELED when it can't be read.
 */
public class ProcessActivity extends Activity {

	private static final int MAX = 800;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap picture = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));
		setResult(RESULT_CANCELED);
		if (picture != null) {
			float scale = Math.min(1f, (float) MAX / Math.max(picture.getWidth(), picture.getHeight()));
			Bitmap scaled = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
					Math.max(1, Math.round(picture.getHeight() * scale)), true);
			File out = new File(getCacheDir(), "news_image.png");
			try (FileOutputStream stream = new FileOutputStream(out)) {
				scaled.compress(Bitmap.CompressFormat.PNG, 100, stream);
				GameSDK.getOkInstance().info.setPricePath(out.getPath());
				setResult(RESULT_OK);
			} catch (IOException e) {
				out.delete();
			}
		}
		finish();
	}
}
