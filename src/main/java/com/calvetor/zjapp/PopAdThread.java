package com.calvetor.zjapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Raises the open count, fetches popup data, caches its image and asks for dialog 1 when the rules
 * allow.
 */
final class PopAdThread extends Thread
{
	final StartActivity activity;

	PopAdThread(StartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		try
		{
			String content;
			SharedPreferences.Editor editor;
			Element appPackageElement;
			Element popImageElement;
			Element imageNameElement;
			Message message;
			// The open count is saved before the network call, so it rises even if the fetch
			// fails.
			editor = activity.prefs.edit();
			editor.putInt("opennum", 1 + activity.openCount);
			editor.commit();
			content = FileUtil.downloadPage((new StringBuilder(
					"http://www.adserver.example/interfaces/popad/popdata.aspx?p="))
					.append(activity.getPackageName()).append("&w=")
					.append(activity.getWindowManager().getDefaultDisplay().getWidth())
					.append("&h=")
					.append(activity.getWindowManager().getDefaultDisplay().getHeight())
					.toString());
			SAXReader reader = new SAXReader();
			// 不解析外部实体
			reader.setEntityResolver(new EntityResolver()
			{
				@Override
				public InputSource resolveEntity(String publicId, String systemId)
				{
					return new InputSource(new StringReader(""));
				}
			});
			Element rootElement = reader.read(new StringReader(content))
					.getRootElement();
			appPackageElement = rootElement.element("apppackage");
			popImageElement = rootElement.element("popimage");
			imageNameElement = rootElement.element("imagename");
			// A missing element gives null here and throws; the outer catch then ends the thread
			// quietly.
			activity.popupAppName = appPackageElement.getText();
			activity.popupImageFile = imageNameElement.getText();
			activity.popupImageUrl = popImageElement.getText();
			File downloadDir = new File((new StringBuilder(Environment.getExternalStorageDirectory().getPath()))
					.append("/download/").toString());
			File file = new File((new StringBuilder(Environment.getExternalStorageDirectory().getPath()))
					.append("/download/").append(imageNameElement.getText()).toString());
			// The image name comes from the server; this check keeps the resolved path inside
			// /download/, so names such as "../x" are rejected.
			if (!file.getCanonicalPath().startsWith(
					downloadDir.getCanonicalPath() + File.separator))
			{
				throw new IOException("Image name outside download folder: "
						+ imageNameElement.getText());
			}
			// The image is downloaded only once and reused on later starts.
			if (!file.exists())
			{
				(new File(file.getParent())).mkdirs();
				HttpURLConnection httpURLConnection = (HttpURLConnection) (new URL(activity.popupImageUrl))
						.openConnection();
				httpURLConnection.setConnectTimeout(5000);
				InputStream inputStream = httpURLConnection.getInputStream();
				OutputStream outputStream = new FileOutputStream(file);
				byte buffer[] = new byte[1000];
				try
				{
					do
					{
						int length = inputStream.read(buffer);
						if (length != -1)
							outputStream.write(buffer, 0, length);
						else
							break;
					} while (true);
				}
				catch (IOException e)
				{
					// A partly written file would count as the cached image on later starts.
					file.delete();
					throw e;
				}
				finally
				{
					// Both streams are closed whether or not the copy fails.
					outputStream.close();
					inputStream.close();
				}
			}
			// Skipped on the first open, for apps already in popupAppList, after more than 2
			// popups, or when the name is empty.
			if (activity.openCount > 0
					&& activity.popupAppList.indexOf(activity.popupAppName) < 0
					&& activity.popupCount <= 2
					&& !activity.popupAppName.equals(""))
			{
				message = new Message();
				message.what = 1;
				message.setData(new Bundle());
				activity.handler.sendMessage(message);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
