/*
 * Android activity that loads the native "game" library when the class loads and builds the shared
 * Utils with the channel string in onCreate. Its main-looper Handler turns messages 2 and 3 into
 * showing the Utils dialog or dismissing its progress dialog.
 */
package com.joymetec.lolxxlhd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.utils.classes.Utils;

public class wbjj extends Activity{

	public static final String MM_CHANNEL = "0000000000";			//渠道号
	private Utils m_utils = null;
	//把游戏线程的消息带到UI线程: 2 兑换码对话框, 3 兑换结果
	private Handler m_handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == 2)
				Utils.dialogShow();
			else if(msg.what == 3)
				m_utils.progressDialogDismiss();
		}
	};

	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_utils = Utils.sharedUtils(this, MM_CHANNEL);
	}

	/**
	 * Gives other code this main-looper Handler, so messages it sends are handled on the UI
	 * thread.
	 */
	public Handler getHander()
	{
		return m_handler;
	}

	/*
	 * 退出游戏
	 */
	public void quitGame()
	{
		Utils.nativeCloseApp();
		finish();
	}
}
