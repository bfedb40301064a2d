/*
 * Robolectric tests for screens reached from the user's page: profile editing, the follow and fans
 * lists, identity authentication, the TemptingMeActivity user list and help topics. Each test
 * signs in, sets up one activity directly, waits for its server data to show, drives dialogs
 * through ShadowDialog.getLatestDialog, and checks the views or the server. right reads what a
 * settings row shows; field reads what the server stored.
 */
package com.qualerel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qualerel.common.activity.WebViewActivity;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.main.activity.AuthActivity;
import com.qualerel.main.activity.AuthenticityActivity;
import com.qualerel.main.activity.FollowFansActivity;
import com.qualerel.main.activity.HelpActivity;
import com.qualerel.main.activity.IdentityAuthenticationActivity;
import com.qualerel.main.activity.TemptingMeActivity;
import com.qualerel.main.activity.UserHomeActivityText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import config.AgreementUrls;

public class MeScreensTest extends AppTestBase {

    /**
     * Set only by tests that make api calls; the others leave it unset.
     */
    private String[] user;

    /**
     * Each settings row holds a bar_right TextView with its current value; the row is found first,
     * so the lookup stays inside that row.
     */
    private static String right(View activity, int row) {
        return ((TextView) activity.findViewById(row).findViewById(R.id.bar_right)).getText().toString();
    }

    /**
     * touid is the user's own id, so this reads the saved profile and not what the screen shows.
     */
    private String field(String name) {
        return api(user[0], user[1], "User.GetUserHome", "touid", user[0]).getJSONArray("info").getJSONObject(0).getString(name);
    }

    @Test
    public void editingTheProfileShowsAndSavesEachValue() {
        user = signIn(1);
        AuthActivity a = Robolectric.buildActivity(AuthActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // The starting birthday 1998-05-06 appearing means the profile has loaded, so the later
        // waits see edits and not the first fill.
        waitFor("the profile", () -> "1998-05-06".equals(right(root, R.id.sb_birthday)));
        click(a.findViewById(R.id.sb_nickname));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("小明");
        click(input.findViewById(R.id.btn_confirm));
        waitFor("the nickname", () -> "小明".equals(right(root, R.id.sb_nickname)));
        click(a.findViewById(R.id.sb_height));
        // The third entry of the height list is picked, and the row must then read 160cm.
        click(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.list_container)).getChildAt(2));
        waitFor("the height", () -> "160cm".equals(right(root, R.id.sb_height)));
        click(a.findViewById(R.id.sb_birthday));
        Dialog date = ShadowDialog.getLatestDialog();
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(1990, 0, 2);
        click(date.findViewById(R.id.btn_confirm));
        waitFor("the birthday", () -> "1990-01-02".equals(right(root, R.id.sb_birthday)));
        // Nickname and height are checked on the server as well; the birthday is checked only on
        // screen.
        assertEquals("小明", field("user_nickname"));
        assertEquals("160cm", field("height"));
    }

    @Test
    public void followingBackAFanMakesTheRowMutualAndReloadsMyFollows() {
        user = signIn(1);
        String[] fan = newUser(2, "");
        api(fan[0], fan[1], "User.SetAttent", "touid", user[0]);
        // tab 1 is passed, but the test does not assume which pager page holds fans and which
        // holds follows.
        FollowFansActivity a = Robolectric.buildActivity(FollowFansActivity.class,
                new Intent().putExtra("uid", user[0]).putExtra("tab", 1)).setup().get();
        ViewPager pager = a.findViewById(R.id.viewPager);
        RecyclerView[] lists = {((ViewGroup) pager.getChildAt(0)).findViewById(R.id.recyclerView), ((ViewGroup) pager.getChildAt(1)).findViewById(R.id.recyclerView)};
        // With only one fan, exactly one of the two lists gets a row; that list is taken as fans
        // and the other as follows.
        waitFor("the fan", () -> lists[0].getAdapter().getItemCount() + lists[1].getAdapter().getItemCount() == 1);
        RecyclerView fans = lists[0].getAdapter().getItemCount() == 1 ? lists[0] : lists[1];
        RecyclerView follows = fans == lists[0] ? lists[1] : lists[0];
        // Before following back, the fan's button shows the return_to_close text; after the click
        // the wait re-reads the current holder until it shows mutual_attention.
        TextView follow = laidOut(fans).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_follow);
        assertEquals(a.getString(R.string.return_to_close), follow.getText().toString());
        click(follow);
        waitFor("the mutual follow", () -> a.getString(R.string.mutual_attention).contentEquals(
                ((TextView) laidOut(fans).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_follow)).getText()));
        // Selecting page 0 must refresh the follows list, which then holds the fan.
        pager.setCurrentItem(0);
        waitFor("my follows", () -> follows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void authenticationShowsTheExamplesThenSendsTheIdentity() {
        user = signIn(1);
        AuthenticityActivity a = Robolectric.buildActivity(AuthenticityActivity.class).setup().get();
        // Three example images and two text rows must arrive from the server before the auth
        // button is used.
        waitFor("the examples", () -> ((RecyclerView) a.findViewById(R.id.img_recycler)).getAdapter().getItemCount() == 3);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.text_recycler)).getAdapter().getItemCount());
        click(a.findViewById(R.id.btn_auth));
        // The intent the button started is reused to build the form, so the form gets exactly the
        // extras that were sent.
        IdentityAuthenticationActivity form = Robolectric.buildActivity(IdentityAuthenticationActivity.class,
                waitForStarted(IdentityAuthenticationActivity.class)).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_card_no)).setText("1234");
        // A four-digit card number is refused with a toast, and the form stays open.
        click(form.findViewById(R.id.btn_submit));
        waitFor("the refusal", () -> toast() != null);
        ((EditText) form.findViewById(R.id.et_card_no)).setText("11010519900307123X");
        // With the 18-character number the form finishes, and the server then reports auth as "1".
        click(form.findViewById(R.id.btn_submit));
        waitFor("the review", form::isFinishing);
        assertEquals("1", api(user[0], user[1], "User.GetBaseInfo").getJSONArray("info").getJSONObject(0).getString("auth"));
    }

    @Test
    public void theUsersWhoTemptedMeOpenTheChatOrTheirHome() {
        signIn(1);
        TemptingMeActivity a = Robolectric.buildActivity(TemptingMeActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_status_list);
        // Three users are listed; on the first row, customButtonsView opens the chat and
        // swipeMenuLayout opens UserHomeActivityText with a toUid extra.
        waitFor("the users", () -> list.getAdapter().getItemCount() == 3);
        View row = laidOut(list).findViewHolderForAdapterPosition(0).itemView;
        click(row.findViewById(R.id.customButtonsView));
        waitForStarted(ChatRoomActivity.class);
        click(row.findViewById(R.id.swipeMenuLayout));
        assertTrue(waitForStarted(UserHomeActivityText.class).hasExtra("toUid"));
    }

    @Test
    public void helpTopicsOpenTheirPages() {
        signIn(1);
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        RecyclerView sections = a.findViewById(R.id.recycler);
        waitFor("the sections", () -> sections.getAdapter().getItemCount() == 3);
        // Each of the three sections carries its own task_recycler of topics; the first section's
        // list is laid out before its rows are used.
        RecyclerView topics = laidOut(sections).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.task_recycler);
        click(laidOut(topics).findViewHolderForAdapterPosition(1).itemView);
        // The second topic of the first section must open WebViewActivity with HELP_URL followed
        // by "2".
        assertEquals(AgreementUrls.HELP_URL + "2", waitForStarted(WebViewActivity.class).getStringExtra("url"));
    }
}
