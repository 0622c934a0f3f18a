// Stand-in for Facebook SDK com.facebook.login.widget.LoginButton: a button that logs in through LoginManager with its
// permissions and reports to the callback registered on it.
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginButton extends AppCompatButton {
    private List<String> permissions = new ArrayList<>();

    public LoginButton(Context context) {
        this(context, null, 0);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureButton(context, attrs, defStyleAttr, 0);
        // Every click logs in; the SDK's button, once logged in, offers log out instead.
        setOnClickListener(v -> {
            Context c = getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (c instanceof Activity) LoginManager.getInstance().logInWithReadPermissions((Activity) c, permissions);
        });
    }

    protected void configureButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        if (getText() == null || getText().length() == 0) setText("Continue with Facebook");
    }

    protected int measureTextWidth(String text) {
        return (int) Math.ceil(getPaint().measureText(text == null ? "" : text));
    }

    public void setPermissions(String... permissions) {
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
    }

    /**
     * Ignores callbackManager and replaces LoginManager's single shared callback; the SDK
     * registers through the callbackManager.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }
}
