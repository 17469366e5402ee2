package com.calvetor.zjapp;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息1时显示对话框1
 */
final class StartHandler extends Handler
{
	/**
	 * 启动Activity
	 */
	final StartActivity activity;

	StartHandler(StartActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// Default falls through to case 0 and does nothing.
			default:

			case 0:
				break;

			case 1:
				activity.showDialog(1);
				break;
		}
	}
	
}
