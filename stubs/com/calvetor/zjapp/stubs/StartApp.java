package com.calvetor.zjapp.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calvetor.zjapp.R;
import com.calvetor.zjapp.StartActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host (Robolectric stands in for the phone): launches StartActivity with the
 * stand-ins wired, writes what the first screen shows to target/start.png and prints the menu entries.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp
{
	@Test
	public void start() throws Exception
	{
		Host.wire();
		Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		Host.deliverStartedServices();
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		GridView menu = find(root);
		for (int i = 0; i < menu.getCount(); i++)
			System.out.println("menu " + i + ": "
					+ ((TextView) menu.getAdapter().getView(i, null, menu).findViewById(R.id.txtTopMenu)).getText());
		System.out.println("first screen drawn to target/start.png");
	}

	private static GridView find(View view)
	{
		if (view instanceof GridView)
			return (GridView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				GridView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
