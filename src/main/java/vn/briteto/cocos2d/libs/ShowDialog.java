/*
 * Shows login and signup dialogs and sends their credentials to a remote gateway. A button press
 * calls login or signup, which shows a progress dialog and starts a worker thread. That thread
 * sends an HTTP GET with URL-encoded parameters and parses the first response line as JSON. A
 * status of 1 counts as success. Listener callbacks are invoked on that worker thread, so any view
 * updates inside them must be posted to the UI thread.
 */
package vn.briteto.cocos2d.libs;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melvonex.stickmanhero.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class ShowDialog {
	static Dialog signupDialog = null;

	/**
	 * When autoHide is true, the dialog is cancelled as soon as the request starts, not when the
	 * result arrives.
	 */
	public static void showLoginDialog(final Activity activity,
			final LoginListener listener, final boolean autoHide) {
		final Dialog loginDialog = new Dialog(activity);
		loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loginDialog.setContentView(R.layout.login_dialog);
		Button signup = loginDialog
				.findViewById(R.id.login_button_signup);
		Button signin = loginDialog
				.findViewById(R.id.login_button_signin);
		Button close = loginDialog
				.findViewById(R.id.login_button_close);

		final TextView name = loginDialog
				.findViewById(R.id.text_login_name);
		final TextView password = loginDialog
				.findViewById(R.id.text_login_password);

		signup.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The nested signup dialog always hides itself. A successful registration copies
				// the new credentials into this dialog's fields so the user can sign in at once.
				showSignupDialog(activity, new SignupListner() {

					@Override
					public void onSignupSuccess(final String newName, final String newPassword) {
						// The signup success callback arrives on the worker thread, so the text
						// fields are updated through runOnUiThread.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								name.setText(newName);
								password.setText(newPassword);
							}
						});
					}
					
					// A failed signup leaves the login fields unchanged.
					@Override
					public void onSignupFailure(int errorCode) {

					}
				}, true);
			}
		});
		signin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// login returns immediately, and the outcome reaches the caller only through the
				// listener.
				login(activity, name.getText().toString(), password.getText().toString(), listener);
				if (autoHide)
					loginDialog.cancel();
			}
		});
		close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loginDialog.cancel();
			}
		});
		loginDialog.show();
	}

	/**
	 * The dialog is returned so the caller can dismiss it itself. autoHide works the same way as
	 * in showLoginDialog.
	 */
	public static Dialog showSignupDialog(final Activity activity,
			final SignupListner listener, final boolean autoHide) {
		final Dialog signupDialog = new Dialog(activity);
		signupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		signupDialog.setContentView(R.layout.signup_dialog);
		Button signupBt = signupDialog
				.findViewById(R.id.giftcode_okbt);
		Button closeBt = signupDialog
				.findViewById(R.id.giftcode_closebt);
		final TextView name = signupDialog
				.findViewById(R.id.giftcode_code_text);
		final TextView password = signupDialog
				.findViewById(R.id.text_signup_password);

		signupBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				signup(activity, name.getText().toString(), password.getText().toString(), listener);
				if (autoHide)
					signupDialog.cancel();
			}
		});
		closeBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				signupDialog.cancel();
			}
		});

		signupDialog.show();
		return signupDialog;
	}

	private static void login(final Activity activity, final String username,
			final String password, final LoginListener listener) {
		// The progress dialog is indeterminate and is dismissed on the success, failure, and
		// exception paths alike.
		final ProgressDialog loadingDialog = ProgressDialog.show(activity,
				"\u0192\u00eaang \u0192\u00eb\u0192\u00c9ng nh\u00b7\u222b\u2260p ",
				"Vui l\u221a\u2264ng \u0192\u00eb\u00b7\u00aa\u00a3i ", true);
		Thread loginThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					// Both values are URL-encoded as UTF-8. For example, "a b&c" becomes
					// "a+b%26c", so it cannot break the query string.
					String urlStr = "http://gateway.example/api/gateway.php?api=SUser.login&username="
							+ URLEncoder.encode(username, "UTF-8") + "&password="
							+ URLEncoder.encode(password, "UTF-8");
					URL url = new URL(urlStr);

					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));
					// Only the first line of the response is read. It must be a JSON object with
					// an integer "status" field; otherwise an exception sends control to the catch
					// block.
					JSONObject json = new JSONObject(reader.readLine());
					reader.close();
					// Any status other than 1 is reported as failure code -1, the same code used
					// for exceptions, so callers cannot tell the two cases apart.
					if (json.getInt("status") == 1) {
						if (listener != null) {
							listener.onLoginSuccess(username, password);
						} else {
							showToast(activity, "fail");
						}
					} else {
						if (listener != null) {
							listener.onLoginFailure(-1);
						} else {
							showToast(activity, "fail");
						}
					}
					loadingDialog.dismiss();
				} catch (Exception e) {
					loadingDialog.dismiss();
					if (listener != null) {
						listener.onLoginFailure(-1);
					} else {
						showToast(activity, "fail ");
					}
				}
			}
		});
		loginThread.start();
	}

	/**
	 * Follows the same flow as login, but calls the register API and reports the result through
	 * SignupListner.
	 */
	private static void signup(final Activity activity,
			final String username, final String password,
			final SignupListner listener) {
		final ProgressDialog loadingDialog = ProgressDialog.show(activity,
				"Register ", "Waiting.. ", true);
		Thread signupThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String urlStr = "http://gateway.example/api/gateway.php?api=SUser.register&username="
							+ URLEncoder.encode(username, "UTF-8") + "&password="
							+ URLEncoder.encode(password, "UTF-8");
					URL url = new URL(urlStr);

					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(connection.getInputStream()));
					JSONObject json = new JSONObject(reader.readLine());
					reader.close();
					if (json.getInt("status") == 1) {
						if (listener != null) {
							listener.onSignupSuccess(username, password);
						} else {
							showToast(activity, "Fail");
						}
					} else {
						if (listener != null) {
							listener.onSignupFailure(-1);
						} else {
							showToast(activity, "Fail");
						}
					}
					loadingDialog.dismiss();
				} catch (Exception e) {
					loadingDialog.dismiss();
					if (listener != null) {
						listener.onSignupFailure(-1);
					} else {
						showToast(activity, "Fail ");
					}
				}

			}
		});
		signupThread.start();

	}

	/**
	 * The request threads call this method, so the toast is posted to the UI thread.
	 */
	private static void showToast(final Activity activity, final String text) {
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Both methods are invoked on the request's worker thread, not on the UI thread.
	 */
	public interface LoginListener {
		public void onLoginSuccess(String username, String password);

		public void onLoginFailure(int errorCode);
	}

	public interface SignupListner {
		public void onSignupSuccess(String username, String password);

		public void onSignupFailure(int errorCode);
	}

}
