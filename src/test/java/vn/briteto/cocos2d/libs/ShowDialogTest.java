package vn.briteto.cocos2d.libs;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.melvonex.stickmanhero.R;
import com.melvonex.stickmanhero.StickmanHero;
import com.sun.net.httpserver.HttpServer;

import gateway.GatewayServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowDialogTest {
	/**
	 * A blocking queue, so nextHeard can wait for a callback that fires after the click has
	 * returned.
	 */
	private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
	private final ShowDialog.LoginListener loginListener = new ShowDialog.LoginListener() {
		public void onLoginSuccess(String username, String password) {
			heard.add("login " + username + " " + password);
		}

		public void onLoginFailure(int errorCode) {
			heard.add("login failure " + errorCode);
		}
	};
	private final ShowDialog.SignupListner signupListener = new ShowDialog.SignupListner() {
		public void onSignupSuccess(String username, String password) {
			heard.add("signup " + username + " " + password);
		}

		public void onSignupFailure(int errorCode) {
			heard.add("signup failure " + errorCode);
		}
	};
	private HttpServer gateway;
	private Activity activity;

	@Before
	public void startGatewayAndGame() throws Exception {
		// Port 0 lets the OS pick a free port, which is read back below for the proxy setting.
		gateway = GatewayServer.start(0);
		// The proxy is set before the activity starts, so the game's HTTP requests land on the
		// local server whatever host their URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(gateway.getAddress().getPort()));
		activity = Robolectric.buildActivity(StickmanHero.class).setup().get();
	}

	@After
	public void stopGateway() {
		gateway.stop(0);
	}

	private String nextHeard() throws InterruptedException {
		// Gives null if nothing is heard within ten seconds, and that null then fails the
		// assertEquals that compares it.
		return heard.poll(10, SECONDS);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 1000 rounds of 10 ms make the ten-second limit, and idling the main looper on each round
		// runs whatever background work has posted back to the UI thread.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void fillAndClick(Dialog dialog, int buttonId, int nameId, String name, int passwordId, String password) {
		((TextView) dialog.findViewById(nameId)).setText(name);
		((TextView) dialog.findViewById(passwordId)).setText(password);
		dialog.findViewById(buttonId).performClick();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void signUpRegistersANewName() throws Exception {
		Dialog signup = ShowDialog.showSignupDialog(activity, signupListener, true);
		// The sign-up dialog reuses the gift-code ids: giftcode_okbt submits and
		// giftcode_code_text holds the name.
		fillAndClick(signup, R.id.giftcode_okbt, R.id.giftcode_code_text, "hero", R.id.text_signup_password, "secret");
		// The dialog is already closed when the click returns, before the gateway has replied.
		assertFalse(signup.isShowing());
		assertEquals("signup hero secret", nextHeard());
	}

	@Test
	public void signUpFromLoginFillsTheFieldsThenSignInSucceeds() throws Exception {
		ShowDialog.showLoginDialog(activity, loginListener, true);
		Dialog login = ShadowDialog.getLatestDialog();
		// Sign-up opens a second dialog over the login one, and idling lets it be shown before
		// getLatestDialog picks it.
		login.findViewById(R.id.login_button_signup).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog signup = ShadowDialog.getLatestDialog();
		fillAndClick(signup, R.id.giftcode_okbt, R.id.giftcode_code_text, "hero", R.id.text_signup_password, "secret");
		// After a successful register, the login fields are filled with the new name and password
		// through the main looper, hence waitFor.
		waitFor(() -> text(login, R.id.text_login_name).equals("hero"));
		assertEquals("secret", text(login, R.id.text_login_password));

		login.findViewById(R.id.login_button_signin).performClick();
		// Sign-in hides the login dialog at once and shows a progress dialog, which closes only
		// after the gateway answers.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertFalse(login.isShowing());
		assertEquals("login hero secret", nextHeard());
		waitFor(() -> !progress.isShowing());
	}

	@Test
	public void closeClosesBothDialogs() {
		Dialog signup = ShowDialog.showSignupDialog(activity, signupListener, true);
		signup.findViewById(R.id.giftcode_closebt).performClick();
		assertFalse(signup.isShowing());
		ShowDialog.showLoginDialog(activity, loginListener, true);
		Dialog login = ShadowDialog.getLatestDialog();
		login.findViewById(R.id.login_button_close).performClick();
		assertFalse(login.isShowing());
	}

	@Test
	public void failuresReachTheListenerOrAToast() throws Exception {
		// The first sign-up of hero succeeds. Clicking again with the same fields makes the
		// gateway's putIfAbsent find hero, so it answers status 0 and the listener hears -1.
		Dialog signup = ShowDialog.showSignupDialog(activity, signupListener, false);
		fillAndClick(signup, R.id.giftcode_okbt, R.id.giftcode_code_text, "hero", R.id.text_signup_password, "secret");
		assertEquals("signup hero secret", nextHeard());
		signup.findViewById(R.id.giftcode_okbt).performClick();
		assertEquals("signup failure -1", nextHeard());

		ShowDialog.showLoginDialog(activity, loginListener, false);
		Dialog login = ShadowDialog.getLatestDialog();
		// The stored password is secret, so "wrong" gets status 0 and the listener hears -1.
		fillAndClick(login, R.id.login_button_signin, R.id.text_login_name, "hero", R.id.text_login_password, "wrong");
		assertEquals("login failure -1", nextHeard());

		// With a null listener, the failure shows up as a toast reading "fail" instead.
		ShowDialog.showLoginDialog(activity, null, false);
		fillAndClick(ShadowDialog.getLatestDialog(), R.id.login_button_signin, R.id.text_login_name, "hero", R.id.text_login_password, "wrong");
		waitFor(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));

		// With the gateway stopped, the request itself fails, and that failure also reaches the
		// listener as -1.
		gateway.stop(0);
		login.findViewById(R.id.login_button_signin).performClick();
		assertEquals("login failure -1", nextHeard());
	}
}
