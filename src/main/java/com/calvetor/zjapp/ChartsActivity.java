package com.calvetor.zjapp;

import android.app.Activity;

public final class ChartsActivity extends Activity
{
}
