/*
 * Loads the user's profile once into a JSON object, shows each field on its SettingBar row, and
 * opens a text, date or list dialog when a row is tapped. The static handlers each map a dialog
 * result to one field name and pass it to save(). save() writes the field to the server and, only
 * on success, updates the local object and the row. FIELDS and ROWS tie each field name to its row
 * by index.
 */
package com.qualerel.main.activity;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.qualerel.common.activity.AbsActivity;
import com.qualerel.common.http.HttpCallback;
import com.qualerel.common.utils.ToastUtil;
import com.qualerel.common.views.SettingBar;
import com.qualerel.main.R;

import java.util.Arrays;
import java.util.Locale;

import app.dialog.AgreementEvent;
import app.main.http.UserApi;
import config.UserManager;
import commondialog.DateDialog;
import commondialog.ListDialog;
import commondialog.MessageDialog;

/**
 * Edit profile: each row opens its dialog; the chosen value goes on the row and to the server.
 */
@Route(path = "/main/AuthActivity")
public class AuthActivity extends AbsActivity {

    /**
     * Empty until the home request succeeds, so dialogs opened before then start with no current
     * value.
     */
    private JSONObject profile = new JSONObject();

    public static void forward(Context context) {
        context.startActivity(new Intent(context, AuthActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth;
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.edit_profile));
        setTitleBar(findViewById(R.id.common_title));
        findViewById(R.id.sb_nickname).setOnClickListener(v -> input(R.string.profile_nickname, "user_nickname").setListener(new AuthActivityConfirmListener(this)).show());
        findViewById(R.id.sb_signature).setOnClickListener(v -> input(R.string.profile_signature, "signature").setListener(new AuthActivityInputListener(this)).show());
        findViewById(R.id.sb_job).setOnClickListener(v -> input(R.string.profile_job, "job").setListener(new AuthActivityTextListener(this)).show());
        findViewById(R.id.sb_birthday).setOnClickListener(v -> {
            // A stored birthday "1995-07-03" splits into 1995, 7 and 3 for the dialog. A value
            // without three parts leaves the dialog at its default, and non-numeric parts make
            // parseInt throw.
            String[] date = profile.getString("birthday") == null ? new String[0] : profile.getString("birthday").split("-");
            DateDialog dialog = new DateDialog(this);
            if (date.length == 3) {
                dialog.setDate(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]));
            }
            dialog.setListener(new AuthActivityDateListener(this)).show();
        });
        findViewById(R.id.sb_height).setOnClickListener(v -> list(R.array.profile_heights).setListener(new AuthActivityOptionListener(this)).show());
        findViewById(R.id.sb_weight).setOnClickListener(v -> list(R.array.profile_weights).setListener(new AuthActivityPickerListener(this)).show());
        findViewById(R.id.sb_city).setOnClickListener(v -> list(R.array.profile_cities).setListener(new AuthActivitySelectListener(this)).show());
        findViewById(R.id.sb_emotion).setOnClickListener(v -> list(R.array.profile_emotions).setListener(new AuthActivityFirstSelectionListener(this)).show());
        findViewById(R.id.sb_interest).setOnClickListener(v -> list(R.array.profile_interests).setListener(new AuthActivitySecondSelectionListener(this)).show());
        // Runs once per screen; a nonzero code or an empty info array leaves the rows as the
        // layout set them.
        UserApi.getUserHome(UserManager.getInstance().getUid(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    // The whole object is replaced, so fields the server leaves out read as null
                    // and their rows show empty.
                    profile = JSON.parseObject(info[0]);
                    for (String field : FIELDS) {
                        show(field, profile.getString(field));
                    }
                }
            }
        });
    }

    /**
     * FIELDS and ROWS are parallel arrays: index 3 pairs "birthday" with R.id.sb_birthday, so both
     * must keep the same order and length.
     */
    private static final String[] FIELDS = {"user_nickname", "signature", "job", "birthday", "height", "weight", "city", "emotion", "interest"};
    private static final int[] ROWS = {R.id.sb_nickname, R.id.sb_signature, R.id.sb_job, R.id.sb_birthday, R.id.sb_height, R.id.sb_weight, R.id.sb_city, R.id.sb_emotion, R.id.sb_interest};

    private MessageDialog input(int title, String field) {
        // The field's current value, or null if the profile has not loaded, pre-fills the input.
        return new MessageDialog(this).setTitle(getString(title)).setInput(getString(title), profile.getString(field));
    }

    private ListDialog list(int array) {
        // The list handlers read the selected index back from the same array resource, so the
        // shown order is also the saved order.
        return new ListDialog(this).setList(Arrays.asList(getResources().getStringArray(array)));
    }

    /**
     * A field missing from FIELDS gives index -1, which throws an ArrayIndexOutOfBoundsException.
     */
    private void show(String field, String value) {
        ((SettingBar) findViewById(ROWS[Arrays.asList(FIELDS).indexOf(field)])).setRightText(value);
    }

    /** Shows value on its row and saves it; an empty value is refused. */
    private void save(String field, String value) {
        // Nothing is sent for null or empty text; text that is only whitespace passes this check.
        if (value == null || value.isEmpty()) {
            ToastUtil.show(R.string.profile_empty);
            return;
        }
        // The local object and the row change only after the server answers with code 0. A failed
        // save leaves the old value, and the message shows either way.
        UserApi.updateFields(field, value, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    profile.put(field, value);
                    show(field, value);
                }
                ToastUtil.show(msg);
            }
        });
    }

    static void onConfirmText(AuthActivity activity, AgreementEvent dialog, String text) {
        activity.save("user_nickname", text);
    }

    static void onInputConfirm(AuthActivity activity, AgreementEvent dialog, String text) {
        activity.save("signature", text);
    }

    static void onTextConfirm(AuthActivity activity, AgreementEvent dialog, String text) {
        activity.save("job", text);
    }

    static void onDateSelected(AuthActivity activity, AgreementEvent dialog, int year, int month, int day) {
        // Zero-padded to the same shape the birthday row splits, so 1990, 5, 7 becomes
        // "1990-05-07"; Locale.ROOT keeps ASCII digits.
        activity.save("birthday", String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day));
    }

    static void onOptionSelected(AuthActivity activity, AgreementEvent dialog, int index) {
        // index must be a valid position in profile_heights, or the lookup throws.
        activity.save("height", activity.getResources().getStringArray(R.array.profile_heights)[index]);
    }

    static void onPickerSelected(AuthActivity activity, AgreementEvent dialog, int index) {
        // The same as height, checked against profile_weights.
        activity.save("weight", activity.getResources().getStringArray(R.array.profile_weights)[index]);
    }

    static void onSelected(AuthActivity activity, AgreementEvent dialog, String info) {
        // The city, emotion and interest handlers save the text they are given as it is.
        activity.save("city", info);
    }

    static void handleFirstSelection(AuthActivity activity, AgreementEvent dialog, String action) {
        activity.save("emotion", action);
    }

    static void handleSecondSelection(AuthActivity activity, AgreementEvent dialog, String action) {
        activity.save("interest", action);
    }
}
