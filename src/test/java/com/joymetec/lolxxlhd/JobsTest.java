/*
 * Robolectric tests that launch wbjj with a chosen SIM operator and check what Utils reports, logs
 * and shows. The checks cover game info, carrier and pay switch, the more-games toast, quitting,
 * event and level logs, and the redeem-code flow. start() resets the Utils singleton before each
 * launch, so one test can start several times and see a new operator each time. idle() drains the
 * main looper, so toasts and dialogs posted through the Handler exist before the asserts run.
 */
package com.joymetec.lolxxlhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.utils.classes.Utils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/* Starts the game as in a new process: Utils keeps its singleton in a static. */
	private static wbjj start(String simOperator) throws Exception {
		Field single = Utils.class.getDeclaredField("m_utils");
		single.setAccessible(true);
		// Clearing the static singleton lets the next onCreate build a fresh Utils; without this,
		// the second and third starts in the carrier test would keep the first carrier.
		single.set(null, null);
		Context app = RuntimeEnvironment.getApplication();
		// Set before the activity is built, so the Utils made in onCreate sees this operator.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		return Robolectric.buildActivity(wbjj.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startFillsTheGameInfo() throws Exception {
		wbjj game = start("");
		assertEquals(game.getString(R.string.app_name), Utils.getGameName());
		assertEquals("1.0", Utils.getGameVersionCode());
		assertEquals("zm_" + wbjj.MM_CHANNEL, Utils.getSpName());
		assertEquals(Build.MODEL, Utils.getDeviceInf());
		assertEquals(Build.VERSION.RELEASE, Utils.getSystemVersion());
	}

	@Test
	public void simOperatorPicksTheCarrierAndThePaySwitch() throws Exception {
		// Expected mapping: an empty operator gives ChinaMobile with the pay switch on, "46001"
		// gives ChinaUnit with it off, and "46003" gives ChinaNet.
		start("");
		assertEquals("ChinaMobile", Utils.getComm());
		assertTrue(Utils.getPaySp());
		start("46001");
		assertEquals("ChinaUnit", Utils.getComm());
		assertFalse(Utils.getPaySp());
		start("46003");
		assertEquals("ChinaNet", Utils.getComm());
	}

	@Test
	public void moreGameOpensTheMoreGamesPage() throws Exception {
		start("");
		Utils.moreGame();
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("more-games page"));
	}

	@Test
	public void quitGameFinishesTheActivity() throws Exception {
		wbjj game = start("");
		Utils.quitGame();
		assertTrue(game.isFinishing());
	}

	@Test
	public void eventsAreSentUnderTheirNames() throws Exception {
		start("");
		Utils.eventSend("8", "1", "0", "100");
		Utils.eventSend("24", "1", "0", "100");
		Utils.firstPay("1", "2", "3");
		// Indexes follow call order: event "8" is logged as paySuccess, "24" has no name, and
		// firstPay logs under the cocos2d-x tag.
		assertEquals("eventName = paySuccess", ShadowLog.getLogsForTag("utils_log").get(0).msg);
		assertEquals("eventName = NULL", ShadowLog.getLogsForTag("utils_log").get(1).msg);
		assertEquals("firstPay", ShadowLog.getLogsForTag("cocos2d-x").get(0).msg);
	}

	@Test
	public void levelsAreLogged() throws Exception {
		start("");
		Utils.levelBeing("3");
		Utils.levelCom("3");
		Utils.levelFailed("4");
		assertEquals("levelBeing____3", ShadowLog.getLogsForTag("utils_log").get(0).msg);
		assertEquals("levelCom____3", ShadowLog.getLogsForTag("utils_log").get(1).msg);
		assertEquals("levelFailed____4", ShadowLog.getLogsForTag("utils_log").get(2).msg);
	}

	/* Opens the redeem dialog through wbjj's Handler and confirms the code: the native answer is then queued. */
	private static void redeem(String code) {
		Utils.sendShowRViewMsg();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs only the next queued task, the posted native answer, so anything it queues stays
		// pending until the caller idles.
		shadowOf(Looper.getMainLooper()).runOneTask();
	}

	@Test
	public void redeemCodeEndsInOneToast() throws Exception {
		start("");
		// The same code "ABC123" is expected to end differently by call order: first an error
		// toast, then a progress dialog that only disRViewMsg closes.
		redeem("");
		idle();
		assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
		redeem("ABC123");
		idle();
		assertEquals("兑换码错误", ShadowToast.getTextOfLatestToast());
		redeem("ABC123");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		Utils.disRViewMsg("true");
		idle();
		assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
		redeem("ABC123");
		// "timeout" ends in the network-failure toast, while "true" earlier gave success; the
		// progress step shows no toast, so the four redeems make four toasts in all.
		Utils.disRViewMsg("timeout");
		idle();
		assertEquals("兑换失败，请连接网络！", ShadowToast.getTextOfLatestToast());
		assertEquals(4, ShadowToast.shownToastCount());
	}
}
