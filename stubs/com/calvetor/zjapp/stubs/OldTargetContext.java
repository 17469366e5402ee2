package com.calvetor.zjapp.stubs;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Stand-in for the phone's rule on service intents: Robolectric refuses every implicit one, while
 * Android refuses them only for apps that target 21 or later, so an app of the code's era keeps its
 * implicit MUSIC_SERVICE intent. Registered for every run in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl")
public class OldTargetContext extends ShadowContextImpl
{
	@Override
	protected void validateServiceIntent(Intent service)
	{
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21)
			super.validateServiceIntent(service);
	}
}
