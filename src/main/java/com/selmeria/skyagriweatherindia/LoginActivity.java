/*
 * Decides at start-up between going straight to MainActivity and showing the sign-in form, then
 * runs sign-in and password reset as background tasks. Both tasks show a progress dialog, check
 * connectivity, call ApiManager off the main thread and handle the returned text on the main
 * thread. The dialog is dismissed before any result is acted on. A successful sign-in stores the
 * authenticated flag and the mobile number in shared preferences, and that flag makes the next
 * launch skip the form.
 */
package com.selmeria.skyagriweatherindia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selmeria.skyagriweatherindia.api.ApiManager;
import com.selmeria.skyagriweatherindia.utills.Alerts;
import com.selmeria.skyagriweatherindia.utills.Constants;
import com.selmeria.skyagriweatherindia.utills.Utility;

/**
 * Launcher screen. A user already marked authenticated goes straight to MainActivity; otherwise
 * the sign-in form is shown, filled with the USERNAME and PASSWORD that sign-up stored.
 */
public class LoginActivity extends BaseActivity {

    private EditText txtMobileNo;
    private EditText txtPassword;
    private Button btnSignIn;
    private Button btnForgotPassword;
    private Button btnSignUp;
    /**
     * Set first in onCreate; the listeners and tasks use it as the context for toasts, dialogs and
     * intents.
     */
    private Context ActivityContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ActivityContext = this;

        final SharedPreferences sharedPrefs = getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE);
        // With the flag set no layout is inflated: the activity opens MainActivity, finishes, and
        // returns so that nothing below touches views that do not exist.
        if (sharedPrefs.getBoolean("isUserAuthenticated", false)) {
            startActivity(new Intent(ActivityContext, MainActivity.class));
            finish();
            return;
        }

        setContentView(R.layout.activity_login);

        txtMobileNo = (EditText) findViewById(R.id.txt_login_mobile_no);
        txtPassword = (EditText) findViewById(R.id.txt_login_password);
        btnSignIn = (Button) findViewById(R.id.btn_sign_in);
        btnForgotPassword = (Button) findViewById(R.id.btn_forgot_password);
        btnSignUp = (Button) findViewById(R.id.btn_sign_up);

        // Empty when nothing was stored, so the fields start blank.
        txtMobileNo.setText(sharedPrefs.getString("USERNAME", ""));
        txtPassword.setText(sharedPrefs.getString("PASSWORD", ""));

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = txtMobileNo.getText().toString();
                String password = txtPassword.getText().toString();
                // Only exactly empty text is refused; a field holding spaces is sent as typed.
                if ("".equals(userName) || "".equals(password)) {
                    Toast.makeText(ActivityContext, R.string.login_empty_fields, Toast.LENGTH_SHORT).show();
                } else {
                    new SignInAsyncTask().execute(userName, password);
                }
            }
        });

        btnForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = txtMobileNo.getText().toString();
                if ("".equals(userName)) {
                    Toast.makeText(ActivityContext, R.string.login_empty_mobile, Toast.LENGTH_SHORT).show();
                } else {
                    // Only the mobile number is sent; the password field is not read.
                    new ForgotPasswordAsyncTask().execute(userName);
                }
            }
        });

        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // LoginActivity stays below SignupActivity, so going back returns to this form.
                startActivity(new Intent(ActivityContext, SignupActivity.class));
            }
        });
    }

    /**
     * params: mobile number, password. Returns the USER_AUTHENTICATED text on success; any other
     * text (error, timeout, no internet) is shown in an alert.
     */
    public class SignInAsyncTask extends AsyncTask<String, String, String> {

        ProgressDialog dialog;
        /**
         * Set in doInBackground so onPostExecute can store the number that was signed in.
         */
        String userName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(ActivityContext, "", ActivityContext.getString(R.string.dialog_progress_loading), true);
        }

        @Override
        protected String doInBackground(String... params) {
            if (!Utility.isInternetConnectionAvailable(ActivityContext)) {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            }
            userName = params[0];
            return ApiManager.userAuthentication(params[0], params[1], ActivityContext);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is closed first, so a following alert or MainActivity is not covered by
            // it; errors from dismiss are ignored.
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }

            // Comparing from the constant side copes with a null result, which then fails the next
            // check too and is dropped without a message.
            if (Constants.messageDetails.USER_AUTHENTICATED.getMessage().equals(result)) {
                // commit() writes synchronously before MainActivity is started; only the number is
                // saved here, and any stored PASSWORD entry is left as it was.
                getSharedPreferences("SKYMET_DISEASE_ALERT", Context.MODE_PRIVATE).edit()
                        .putBoolean("isUserAuthenticated", true)
                        .putString("USERNAME", userName)
                        .commit();
                startActivity(new Intent(ActivityContext, MainActivity.class));
                // Finishing takes the form off the back stack, so back from MainActivity does not
                // return to it.
                finish();
            } else if (result != null) {
                Alerts.showAlertDialog(ActivityContext, result);
            }
        }
    }

    /**
     * params: mobile number. The API already maps the backend's answer to the PASSWORD_SENT,
     * MORE_THANK_THREE_SMS or ERROR text (or the timeout text); every result is shown as is.
     */
    public class ForgotPasswordAsyncTask extends AsyncTask<String, String, String> {

        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = ProgressDialog.show(ActivityContext, "", ActivityContext.getString(R.string.dialog_progress_loading), true);
        }

        @Override
        protected String doInBackground(String... params) {
            if (!Utility.isInternetConnectionAvailable(ActivityContext)) {
                return Constants.messageDetails.NO_INTERNET.getMessage();
            }
            // The answer is already text for the user, so nothing is parsed here.
            return ApiManager.forgotPasswordAuthentication(params[0], ActivityContext);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }

            // Every non-null result, success or error, is shown the same way in an alert.
            if (result != null) {
                Alerts.showAlertDialog(ActivityContext, result);
            }
        }
    }
}
