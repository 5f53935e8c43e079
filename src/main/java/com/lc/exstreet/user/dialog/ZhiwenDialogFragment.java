/*
 * Shows a fingerprint prompt whose text reports each attempt. The owner sets the context, cipher
 * and success listener before showing it. onResume starts authentication over the cipher with a
 * fresh CancellationSignal, and onPause cancels it, so the sensor listens only while the fragment
 * is in the foreground and starts again after each resume. The cancel button only dismisses.
 */
package com.lc.exstreet.user.dialog;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lc.exstreet.user.R;

import javax.crypto.Cipher;

/**
 * Asks for a fingerprint while shown (API 23 and up; its callers check support first). A match
 * unlocking the given cipher calls success; the owner then dismisses the dialog. Misses and
 * errors are shown in the dialog.
 */
@TargetApi(Build.VERSION_CODES.M)
public class ZhiwenDialogFragment extends DialogFragment {

    /**
     * Optional; when it is null, onResume falls back to the hosting activity for the system
     * service.
     */
    private Context context;

    /**
     * Must be set before the dialog resumes, because it is wrapped in the CryptoObject passed to
     * authenticate.
     */
    private Cipher cipher;

    private success success;

    private TextView message;

    /**
     * Set in onResume and cleared in onPause, so it is non-null only while an authentication is
     * running.
     */
    private CancellationSignal cancellationSignal;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCipher(Cipher cipher) {
        this.cipher = cipher;
    }

    public void setSuccess(success success) {
        this.success = success;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the dialog's title bar; window features must be requested before the dialog's
        // content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_zhiwen, container, false);
        message = (TextView) view.findViewById(R.id.zhiwen_message);
        view.findViewById(R.id.zhiwen_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Context c = context != null ? context : getActivity();
        FingerprintManager fingerprintManager = c.getSystemService(FingerprintManager.class);
        cancellationSignal = new CancellationSignal();
        // Flags are 0 and the handler is null, so the callbacks arrive on the main thread, where
        // they can update the message view.
        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                message.setText("指纹验证成功");
                // The listener is optional; without one a match only changes the message.
                if (success != null) {
                    success.success();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                message.setText("指纹验证失败，请再试一次");
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                message.setText(helpString);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Cancelling through the signal in onPause reports FINGERPRINT_ERROR_CANCELED,
                // which is skipped so the fragment's own cancel does not overwrite the message.
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    message.setText(errString);
                }
            }
        }, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public interface success {
        void success();
    }
}
