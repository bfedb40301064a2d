/*
 * Robolectric tests of the signed-in user's page in MainActivity: the header, the menu list, the
 * ID copy, the daily sign-in dialog and double taps. Most tests call open first, which signs a
 * user in, sets up MainActivity and waits until the ID line names that user, so later view reads
 * see loaded data. Each open call overwrites user and page, and menu() always reads the latest
 * page. Server state is changed and checked through api calls.
 */
package com.qualerel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.CommonAppContext;
import com.qualerel.main.activity.AuthActivity;
import com.qualerel.main.activity.AuthenticityActivity;
import com.qualerel.main.activity.FollowFansActivity;
import com.qualerel.main.activity.HelpActivity;
import com.qualerel.main.activity.ImpressActivity;
import com.qualerel.main.activity.InviteFriendsActivity;
import com.qualerel.main.activity.MainActivity;
import com.qualerel.main.activity.MyCoinActivity;
import com.qualerel.main.activity.MyPhotoActivity;
import com.qualerel.main.activity.SettingActivity;
import com.qualerel.main.activity.SettingsChatActivity;
import com.qualerel.main.activity.TemptingMeActivity;
import com.qualerel.main.activity.VipActivity;
import com.qualerel.main.activity.WalletActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MePageTest extends AppTestBase {

    /**
     * Returned by signIn: user[0] is the id the page shows and the one sent as touid, and user[0]
     * with user[1] go into every api call for this user.
     */
    private String[] user;
    private MainActivity page;

    /**
     * The header fills in asynchronously, so the wait for "ID:" plus the id keeps callers from
     * reading an empty layout. sex picks the kind of user, which changes the menu: 2 gives eight
     * items, 1 gives seven.
     */
    private MainActivity open(int sex) {
        user = signIn(sex);
        page = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the user", () -> ((TextView) page.findViewById(R.id.id_val)).getText().toString().equals("ID:" + user[0]));
        return page;
    }

    /**
     * A RecyclerView binds no view holders until it is laid out, so the list goes through laidOut
     * before holders are looked up.
     */
    private RecyclerView menu() {
        return laidOut(page.findViewById(R.id.recycler));
    }

    @Test
    public void showsTheSignedInUserAndReloadsOnResume() {
        open(1);
        assertEquals("0", ((TextView) page.findViewById(R.id.follow)).getText().toString());
        // After the page has loaded, the signature changes and a second user follows this one, so
        // both differ from what was shown.
        api(user[0], user[1], "User.UpdateFields", "field", "signature", "value", "你好");
        String[] other = newUser(1, "");
        api(other[0], other[1], "User.SetAttent", "touid", user[0]);
        // A fresh activity is paused and resumed; the checks pass only if resuming reloads the
        // user, giving the new signature and a fans count of 1.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().resume();
        MainActivity again = controller.get();
        waitFor("the reload", () -> "你好".contentEquals(((TextView) again.findViewById(R.id.signature)).getText()));
        assertEquals("1", ((TextView) again.findViewById(R.id.fans)).getText().toString());
    }

    @Test
    public void clicksDoNothingUntilAUserIsKnown() {
        signIn(1);
        // Only create() runs, with no resume or wait, so no user is loaded yet and the click must
        // start nothing.
        MainActivity early = Robolectric.buildActivity(MainActivity.class).create().get();
        click(early.findViewById(R.id.btn_settings));
        assertNull(nextStarted());
    }

    @Test
    public void theMenuFollowsSexAndAuthAndEachItemOpensItsScreen() {
        open(2);
        RecyclerView menu = menu();
        // For a sex 2 user the menu holds exactly these eight entries in this order, and clicking
        // position i must start screens[i].
        Class<?>[] screens = {InviteFriendsActivity.class, WalletActivity.class, MyPhotoActivity.class, SettingsChatActivity.class,
                AuthenticityActivity.class, TemptingMeActivity.class, ImpressActivity.class, HelpActivity.class};
        assertEquals(screens.length, menu.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            click(menu.findViewHolderForAdapterPosition(i).itemView);
            waitForStarted((Class) screens[i]);
        }
        open(1);
        assertEquals(7, menu().getAdapter().getItemCount());
    }

    @Test
    public void theHeaderOpensItsScreens() {
        open(1);
        // ids and screens pair by index. follow and fans both open FollowFansActivity; only fans
        // is checked for tab 1, since 0 is the default a missing extra would return.
        int[] ids = {R.id.btn_settings, R.id.btn_edit, R.id.follow, R.id.fans, R.id.heart_point, R.id.vip_view};
        Class<?>[] screens = {SettingActivity.class, AuthActivity.class, FollowFansActivity.class, FollowFansActivity.class, MyCoinActivity.class, VipActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(page.findViewById(ids[i]));
            Intent started = waitForStarted((Class) screens[i]);
            if (ids[i] == R.id.fans) {
                assertEquals(1, started.getIntExtra("tab", 0));
            }
        }
    }

    @Test
    public void theIdIsCopiedBare() {
        open(1);
        // The clipboard must hold the id alone, without the "ID:" prefix the header shows.
        click(page.findViewById(R.id.copy));
        ClipboardManager clipboard = (ClipboardManager) CommonAppContext.sInstance.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user[0], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.getString(R.string.copy_success), toast());
    }

    @Test
    public void signingInFromTheDialogAddsTheDaysCoins() {
        open(1);
        TextView signIn = page.findViewById(R.id.sign_in);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        click(signIn);
        waitFor("the sign-in dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tip)).getText().length() > 0);
        assertEquals(7, ((RecyclerView) dialog.findViewById(R.id.recycler)).getAdapter().getItemCount());
        // Signing closes the dialog, and the server's coin count for the user must then be above
        // zero.
        click(dialog.findViewById(R.id.btn_sign));
        waitFor("signed", () -> !dialog.isShowing());
        assertTrue(Integer.parseInt(api(user[0], user[1], "User.GetBaseInfo").getJSONArray("info").getJSONObject(0).getString("coin")) > 0);
    }

    @Test
    public void aDoubleTapActsOnce() {
        open(1);
        // Two clicks back to back, with no looper run between them, must start SettingActivity
        // once; nextStarted returning null shows no second start was queued.
        page.findViewById(R.id.btn_settings).performClick();
        page.findViewById(R.id.btn_settings).performClick();
        waitForStarted(SettingActivity.class);
        assertNull(nextStarted());
    }
}
