/*
 * Holds device, game and carrier details in static fields. Gives static hooks for analytics
 * events, the more-games screen, quitting and a redeem-code dialog. sharedUtils must run first:
 * its constructor stores the activity in a static field and fills the details that every later
 * static method reads. Redeeming starts in dialogShow, which shows a progress dialog and passes
 * the code to the native rewardRequest. disRViewMsg then stores the outcome and posts a message to
 * the activity's handler, and progressDialogDismiss closes the progress dialog and toasts the
 * stored outcome.
 */
package com.utils.classes;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import cn.play.dserv.CheckTool;

import com.joymetec.lolxxlhd.R;
import com.joymetec.lolxxlhd.wbjj;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class Utils{

	/**
	 * Created once by sharedUtils. The constructor writes static fields, so building a second
	 * instance directly overwrites the shared state.
	 */
	private static Utils m_utils = null;										//单例
	private static wbjj m_context = null;												//上下文环境
	private static JSONObject jo = null;
	
	private static String m_itemCodeIndex = "0";				//计费编码
	private static String m_itemPrice = "0";					//计费价格
	private static String m_payAlias = "0";						//计费别名
	private static String m_deviceId = "default"; 				//设备Id
	private static String m_gameName = "CutFruit"; 					//游戏名称
	private static String m_gameVer = "0";						//游戏版本号
	private static String m_spName = "zm";						//sp名称
	
	private static String m_deviceVersion = "default"; 			//系统版本
	private static String m_pos = "default"; 					//地区
	private static String m_comm = "default"; 					//运营商
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	
	private static CharSequence mHint = "请输入您的兑换码";
    private static EditText mEditText;
    private static ProgressDialog progressDialog = null;
    /**
     * Written by disRViewMsg and read later by progressDialogDismiss, so it carries the redeem
     * outcome between those two calls.
     */
    private static int m_rewardResult = 0;

	public static native void rewardRequest(String msg);

	public static native void nativeCloseApp();
	/*
	 * 构造函数
	 */
	public Utils(wbjj context,String mmC)
	{
		// Stored before the lookups below, because compluteGameVersion and initPhoneUseMobileType
		// both read m_context.
		m_context = context;
		//设备Id
		m_deviceId = android.os.Build.MODEL;	
		//游戏名称
		m_gameName = (String) m_context.getResources().getText(R.string.app_name);
		//游戏版本号
		compluteGameVersion();
		//系统版本
		m_deviceVersion = android.os.Build.VERSION.RELEASE;
		//sp名称
		m_spName = "zm_" + mmC;
		initPhoneUseMobileType(); 	//初始化运营商
	}
	
	/*
	 * 获取单例函数
	 */
	public static Utils sharedUtils(wbjj context,String mmC)
	{
		// Only the first call builds the instance. Later calls ignore both arguments, so the
		// context and mmC from the first call stay in use.
		if(m_utils == null){
			m_utils = new Utils(context,mmC);
		}
		
		return m_utils;
	}
	
	/*
	 * 根据versionName获取游戏版本号
	 */
	public void compluteGameVersion()
	{
		PackageManager manager = m_context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(m_context.getPackageName(),0);
			// If the package lookup fails, m_gameVer keeps its previous value, which is "0" when
			// it was never set.
			m_gameVer = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 获取设备型号
	 */
	public static String getDeviceInf()
	{
		return m_deviceId;
	}
	
	/*
	 * 游戏名称
	 */
	public static String getGameName()
	{
		return m_gameName;
	}
	
	/*
	 * 游戏Ver
	 */
	public static String getGameVersionCode()
	{
		return m_gameVer;
	}
	
	/*
	 * sp名称获取
	 */
	public static String getSpName()
	{
		return m_spName;
	}
	
	/*
	 * 系统版本
	 */
	public static String getSystemVersion()
	{
		return m_deviceVersion;
	}
	
	/*
	 * 地区
	 */
	public static String getPos()
	{
		return m_pos;
	}
	
	/*
	 * 运营商
	 */
	public static String getComm()
	{
		return m_comm;
	}
	
	/*
	 * 更多精彩游戏
	 */
	public static void moreGame()
	{
		// CheckTool.more is run on the activity's UI thread rather than on the caller's thread.
		m_context.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				CheckTool.more(m_context);
			}
			
		});
	}
	
	/*
	 * 退出游戏
	 */
	public static void quitGame()
	{
		m_context.quitGame();
	}
	

	/*
	 * 初始化运营商
	 */
	public void initPhoneUseMobileType(){
		// An empty or unrecognised operator code falls through every case and keeps this default,
		// so the result is ChinaMobile unless the code matches the ChinaUnit or ChinaNet branches.
		String mobileType = "ChinaMobile";
		TelephonyManager telephonyManager = (TelephonyManager) m_context.getSystemService(m_context.TELEPHONY_SERVICE);
		if(telephonyManager == null){
			// Tried only when the standard telephony service lookup returns null.
			telephonyManager = (TelephonyManager) m_context.getSystemService("phone2");
		}
		String simOperator = telephonyManager.getSimOperator();
		if (simOperator != null && simOperator.length() > 0) {
			if (simOperator.equals("46000") || simOperator.equals("46002")
					|| simOperator.equals("46007")) {
				mobileType = "ChinaMobile";
			} else if (simOperator.equals("46001")) {
				mobileType = "ChinaUnit";
			} else if (simOperator.equals("46003")) {
				mobileType = "ChinaNet";
			}
		}
		m_comm = mobileType;
	}
	
	public static void eventSend(String eventId, String levelId,
            String levelMode, String levelScore) {
		HashMap<String, String> messageMap = new HashMap<String, String>();
		messageMap.put("ex1", levelId);
		messageMap.put("ex2", levelMode);
		messageMap.put("ex3", levelScore);
		String event = "NULL";
		String[] events = {"roleCreate","push","login","userItem","newGuide","levelIn",
		        "levelDie","paySuccess","levelSuc","buyHero","buyHeroSuc","addTime","addTimeSuc",
		        "userDeMa","userNvQiang","userTime","toucheLucky5",
		        "toucheLucky10","toucheLucky20","firstPay","buyDia","buyDiaSuc","userSkillId"};
		// eventId is a 1-based index into events: "3" gives "login", while "0" or "24" is out of
		// range and sends the event name "NULL". Text that is not a number makes Integer.valueOf
		// throw NumberFormatException before anything is sent.
		int id = Integer.valueOf(eventId);
		if((id >= 1) && (id <= events.length))
		{
			event = events[id - 1];
			
		}
		Log.d("utils_log", "eventName = "+event);
	    UMGameAgent.onEvent(m_context, event, messageMap);
	}
	
	/**
	 * levelBeing, levelCom and levelFailed only write a debug log line and report nothing to
	 * analytics.
	 */
	public static void levelBeing(String levelId){
		Log.d("utils_log", "levelBeing____"+levelId);
	}
	
	public static void levelCom(String levelId){
		Log.d("utils_log", "levelCom____"+levelId);
	}
	
	public static void levelFailed(String levelId){
		Log.d("utils_log", "levelFailed____"+levelId);
	}
	
	public static void firstPay(String paySecond, String payDay, String payIndex){
		Log.d("cocos2d-x", "firstPay");
		HashMap<String, String> hashmap = new HashMap<String, String>();
        // String.valueOf turns a null argument into the text "null". payIndex is stored as given.
        hashmap.put("pay_index", payIndex);
        hashmap.put("pay_second", String.valueOf(paySecond));
        hashmap.put("pay_day", String.valueOf(payDay));
        UMGameAgent.onEvent(m_context, "first_purchase", hashmap);
	}
	
	public static boolean getPaySp(){
		boolean openSp = false;
		// Because initPhoneUseMobileType falls back to ChinaMobile, a SIM with an empty or
		// unrecognised operator code also makes this return true.
		if(m_comm.equals("ChinaMobile"))
		{
			openSp = true;
		}
		return openSp;
	}
	
	public static void sendShowRViewMsg()
	{
		Message msg = new Message();
		// The message carries only what set to 2. Nothing is sent when the activity's handler is
		// null.
		msg.what = 2;
    	if(m_context.getHander() != null){
    		m_context.getHander().sendMessage(msg);
    	}	
	}
	
	public static void disRViewMsg(String str)
	{			
		// Exactly "false" maps to 0 and "true" maps to 1. Any other text, including other letter
		// case, maps to 2. The result is stored before message 3 is posted, so whatever handles
		// the message sees the new value.
		if(str.equals("false"))
			m_rewardResult = 0;
		else if(str.equals("true"))
			m_rewardResult = 1;
		else
			m_rewardResult = 2;
		Message msg = new Message();
		msg.what = 3;
		if(m_context.getHander() != null){
	    		m_context.getHander().sendMessage(msg);
	    }	
	}

	public static void dialogShow() {
		// A new EditText is made on each call and kept in the static field that the click listener
		// reads.
		mEditText = new EditText(m_context);
		mEditText.setHint(mHint);

		AlertDialog.Builder dialog = new AlertDialog.Builder(m_context)
				.setTitle("请输入您的兑换码")
				.setView(mEditText)
				.setNegativeButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if(mEditText.getText().toString() == null || mEditText.getText().toString().equals(""))
						{
							Toast.makeText(m_context, "请输入兑换码", Toast.LENGTH_SHORT).show();
						}
						else
						{
							String rewardCode = mEditText.getText().toString();
							
							// The progress dialog is kept in a static field so
							// progressDialogDismiss can close it later. The input dialog closes
							// before the code is handed to the native rewardRequest.
							progressDialog = ProgressDialog.show(m_context,"", "Please wait...",true);
							dialog.dismiss();
							rewardRequest(rewardCode);
						}
					}
				})
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		dialog.create().show();
	}
	
	public void progressDialogDismiss()
	{
		// Clearing progressDialog makes a repeated call do nothing, so only one toast appears per
		// progress dialog shown.
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
			// m_rewardResult is 0 for a wrong code, 1 for success and 2 for failure, as set by
			// disRViewMsg.
			if(m_rewardResult == 2)
				Toast.makeText(m_context, "兑换失败，请连接网络！", Toast.LENGTH_SHORT).show();
			else if(m_rewardResult == 1)
				Toast.makeText(m_context, "兑换成功！", Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(m_context, "兑换码错误", Toast.LENGTH_SHORT).show();
		}
	}
}
