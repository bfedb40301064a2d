/*
 * Robolectric tests for the main module's list adapters. Each test fills an adapter with hand-made
 * beans, binds it to a RecyclerView inside a fresh FragmentActivity and forces a layout to get
 * real rows. It then checks the bound views, or clicks them and checks what the adapter reports.
 * bind, row and text are used in that order; row lays the list out on every call, so it also picks
 * up rows rebound after a data or selection change. The click, wait and started-screen helpers
 * come from AppTestBase.
 */
package com.qualerel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerel.common.bean.UserBean;
import com.qualerel.im.activity.ChatRoomActivity;
import com.qualerel.im.bean.ImUserBean;
import com.qualerel.main.activity.AuthActivity;
import com.qualerel.main.activity.AuthenticityActivity;
import com.qualerel.main.activity.MainActivity;
import com.qualerel.main.bean.GiftCabBean;
import com.qualerel.main.bean.GreetingBean;
import com.qualerel.main.bean.PhotoBean;
import com.qualerel.main.bean.TaskCenterBean;
import com.qualerel.main.bean.TaskCenterInfoBean;
import com.qualerel.main.bean.VipBuyBean;
import com.qualerel.one.activity.MatchAnchorActivity;
import com.qualerel.one.bean.ChatLiveBean;
import com.stx.xmarqueeview.XMarqueeView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.main.adapter.AlbumAdapter;
import app.main.adapter.ContactsAdapter;
import app.main.adapter.FilterAdapter;
import app.main.adapter.GiftCabAdapter;
import app.main.adapter.GreetingImageAdapter;
import app.main.adapter.ImListAdapter;
import app.main.adapter.LiveAdapter;
import app.main.adapter.MarqueeAdapter;
import app.main.adapter.PhotoWallAdapter;
import app.main.adapter.SearchUserAdapter;
import app.main.adapter.SwipeCardAdapter;
import app.main.adapter.TaskCenterAdapter;
import app.main.adapter.TrendsAdapter;
import app.main.adapter.VipBuyAdapter;

public class AdapterTest extends AppTestBase {

    private FragmentActivity host;

    @Before
    public void host() {
        // A new activity per test, so no list, listener or started screen carries over from one
        // test to the next.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private RecyclerView bind(RecyclerView.Adapter<?> adapter) {
        // The list becomes the activity's content, so it is attached to a window before it is laid
        // out.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        return list;
    }

    /** The row at position, after a layout of the list. */
    private static View row(RecyclerView list, int position) {
        // A fixed layout of 1080 by 4000 pixels makes the RecyclerView create holders; without it,
        // findViewHolderForAdapterPosition returns null. A position beyond that height also
        // returns null, and itemView would then throw, so the few rows in these tests must fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The view under id must be a TextView, or the cast throws.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Generic over UserBean, so the bean comes back typed as its own subclass; an ImUserBean or
     * ChatLiveBean can be filled here and then used as itself.
     */
    private static <T extends UserBean> T user(T bean, String id, String name) {
        bean.setId(id);
        bean.setUser_nickname(name);
        return bean;
    }

    @Test
    public void albumRowsReportTheirPosition() {
        AlbumAdapter adapter = new AlbumAdapter(host);
        adapter.setData(Arrays.asList(new PhotoBean(), new PhotoBean()));
        // A one-slot array lets the lambda record the position, since a captured local must be
        // effectively final.
        int[] clicked = {-1};
        adapter.setOnItemClickListener((parent, view, position) -> clicked[0] = position);
        click(row(bind(adapter), 1));
        assertEquals(1, clicked[0]);
    }

    @Test
    public void contactsReportPositionZeroAndUpdateTheFollowOfOneUser() {
        ContactsAdapter adapter = new ContactsAdapter(host);
        adapter.setData(new ArrayList<>(Arrays.asList(user(new UserBean(), "1", "甲"), user(new UserBean(), "2", "乙"))));
        RecyclerView list = bind(adapter);
        // The divider shows on the first of the two rows and is hidden on the last, INVISIBLE
        // rather than GONE.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.line).getVisibility());
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.line).getVisibility());
        UserBean[] reported = new UserBean[1];
        int[] position = {-1};
        adapter.setOnItemClickListener((bean, p) -> {
            reported[0] = bean;
            position[0] = p;
        });
        click(row(list, 1));
        assertEquals("乙", reported[0].getUserNiceName());
        // The reported bean is the clicked second row's, yet the reported position is 0; the test
        // pins that.
        assertEquals(0, position[0]);
        // updateItem matches by user id. "2" sets the second user's attent2 to 1, while the empty
        // id matches nobody, so the first user keeps 0.
        adapter.updateItem("2", 1);
        adapter.updateItem("", 1);
        assertEquals(1, adapter.getData().get(1).getAttent2());
        assertEquals(0, adapter.getData().get(0).getAttent2());
    }

    @Test
    public void filterSelectionFollowsAllRadioAndMultiRules() {
        FilterAdapter adapter = new FilterAdapter(host);
        adapter.setData(Arrays.asList("全部", "甲", "乙"));
        RecyclerView list = bind(adapter);
        // Nothing is selected before setSelectData, not even the first entry.
        assertFalse(row(list, 0).findViewById(R.id.filter_name).isSelected());
        // Selections are index strings; "0" is the first entry, the one for all.
        adapter.setSelectData("0");
        click(row(list, 2).findViewById(R.id.filter_name));
        // Picking index 2 drops the all entry "0" and keeps only "2".
        assertEquals(Arrays.asList("2"), adapter.getSelectData());
        click(row(list, 1).findViewById(R.id.filter_name));
        // In multi mode, picks add up in click order.
        assertEquals(Arrays.asList("2", "1"), adapter.getSelectData());
        click(row(list, 2).findViewById(R.id.filter_name));
        // Clicking an entry that is already picked removes it.
        assertEquals(Arrays.asList("1"), adapter.getSelectData());
        click(row(list, 0).findViewById(R.id.filter_name));
        // Picking the all entry clears the others and leaves only "0".
        assertEquals(Arrays.asList("0"), adapter.getSelectData());
        adapter.setRadio(true);
        click(row(list, 1).findViewById(R.id.filter_name));
        click(row(list, 2).findViewById(R.id.filter_name));
        // In radio mode each pick replaces the previous one: after 1 and then 2, only "2" is left.
        // row lays the list out again before the selected check, so the row shows that state.
        assertEquals(Arrays.asList("2"), adapter.getSelectData());
        assertTrue(row(list, 2).findViewById(R.id.filter_name).isSelected());
    }

    @Test
    public void giftCabinetShowsNamesAndCounts() {
        GiftCabBean gift = new GiftCabBean();
        gift.setName("玫瑰");
        gift.setNum("3");
        View row = row(bind(new GiftCabAdapter(host, Arrays.asList(gift))), 0);
        assertEquals("玫瑰", text(row, R.id.name));
        // The count is shown with an x before it, so a num of "3" reads "x3".
        assertEquals("x3", text(row, R.id.count));
    }

    @Test
    public void conversationsShowPinAndUnreadAndReportTheirActions() {
        ImUserBean pinned = user(new ImUserBean(), "1", "甲");
        pinned.setPinned(true);
        pinned.setUnReadCount(2);
        ImListAdapter adapter = new ImListAdapter(host);
        adapter.setData(Arrays.asList(pinned, user(new ImUserBean(), "2", "乙")));
        StringBuilder actions = new StringBuilder();
        adapter.setActionListener(new ImListAdapter.ImListActionListener() {
            public void onItemDelete(ImUserBean bean, int position) { actions.append("delete ").append(position).append(' '); }
            public void onItemTopping(ImUserBean bean, int position) { actions.append("top ").append(bean.getId()).append(' '); }
            public void onItemClicks(ImUserBean bean) { actions.append("open ").append(bean.getId()); }
        });
        RecyclerView list = bind(adapter);
        // A pinned conversation's topping button offers cancel_topping, and its unread count of 2
        // shows as text in the red point.
        assertEquals(host.getString(R.string.cancel_topping), text(row(list, 0), R.id.btn_toppings));
        assertEquals("2", text(row(list, 0), R.id.red_point));
        // With no unread count, the red point is INVISIBLE and keeps its space.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.red_point).getVisibility());
        click(row(list, 1).findViewById(R.id.btn_delete));
        click(row(list, 0).findViewById(R.id.btn_toppings));
        click(row(list, 1).findViewById(R.id.swipeMenuLayout));
        // Each callback records in its own form: delete gives the position, topping gives the user
        // id and a row click gives the user id. The expected text is therefore delete of row 1,
        // topping of user 1 and opening of user 2.
        assertEquals("delete 1 top 1 open 2", actions.toString());
    }

    @Test
    public void liveCardsLabelByTypeAndShowOnlineState() {
        ChatLiveBean a = user(new ChatLiveBean(), "1", "甲");
        a.setTexts(Arrays.asList("视频聊", "语音聊"));
        a.setOnLineStatus(true);
        ChatLiveBean b = user(new ChatLiveBean(), "2", "乙");
        b.setInformation("25岁");
        LiveAdapter adapter = new LiveAdapter(host);
        // Type 1 is set before the data, so the rows bind under it.
        adapter.setType(1);
        adapter.setData(Arrays.asList(a, b));
        RecyclerView list = bind(adapter);
        // With texts set, the label shows the second of them; without texts, it shows information.
        assertEquals("语音聊", text(row(list, 0), R.id.label));
        assertEquals("25岁", text(row(list, 1), R.id.label));
        // b never had setOnLineStatus called, and its CheckBox view is GONE.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.CheckBox).getVisibility());
    }

    @Test
    public void marqueeRowsReportTheirUser() {
        ImUserBean peer = user(new ImUserBean(), "1", "甲");
        peer.setLastMessage("在吗");
        MarqueeAdapter adapter = new MarqueeAdapter(Arrays.asList(peer), host);
        ImUserBean[] clicked = new ImUserBean[1];
        adapter.setActionListener(bean -> clicked[0] = bean);
        XMarqueeView marquee = new XMarqueeView(host, null);
        host.setContentView(marquee);
        marquee.setAdapter(adapter);
        // The test treats the marquee's first child after setAdapter as the shown item, and reads
        // and clicks it.
        View shown = marquee.getChildAt(0);
        assertEquals("在吗", text(shown, R.id.message));
        click(shown);
        assertEquals(peer, clicked[0]);
    }

    @Test
    public void searchRowsShowIdAndFansAndReportTheUser() {
        UserBean found = user(new UserBean(), "10001", "甲");
        found.setFans(12345);
        SearchUserAdapter adapter = new SearchUserAdapter(host);
        adapter.setData(Arrays.asList(found));
        UserBean[] clicked = new UserBean[1];
        adapter.setOnItemClickListener((bean, p) -> clicked[0] = bean);
        View row = row(bind(adapter), 0);
        assertEquals("ID：10001", text(row, R.id.id_val));
        // A fans count of 12345 is shown in units of ten thousand with one decimal: 12345 / 10000
        // = 1.2345, which reads "1.2万".
        assertEquals("粉丝：1.2万", text(row, R.id.fans));
        click(row);
        assertEquals(found, clicked[0]);
    }

    @Test
    public void swipeCardsChatWhenBeckoningElseSwipeAfterTheAnimation() {
        ChatLiveBean beckoning = user(new ChatLiveBean(), "1", "甲");
        beckoning.setBeckoning(true);
        beckoning.setPhoto_transfer(Arrays.asList("a.png"));
        ChatLiveBean other = user(new ChatLiveBean(), "2", "乙");
        other.setPhoto_transfer(Arrays.asList("b.png"));
        SwipeCardAdapter adapter = new SwipeCardAdapter(host);
        adapter.setData(Arrays.asList(beckoning, other));
        List<Integer> swiped = new ArrayList<>();
        adapter.setOnAnimationListener(new SwipeCardAdapter.OnAnimationListener() {
            public void onSwiped(SwipeCardAdapter.ItemHolder holder, int position) { swiped.add(position); }
            public void onClickListener(ChatLiveBean bean, int position) { }
        });
        RecyclerView list = bind(adapter);
        // The second card, with no signature set, hides the signature view as GONE.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.signature).getVisibility());
        click(row(list, 0).findViewById(R.id.custom));
        // A tap on the beckoning card starts ChatRoomActivity, and by then onSwiped has reported
        // position 0.
        waitForStarted(ChatRoomActivity.class);
        assertEquals(Arrays.asList(0), swiped);
        click(row(list, 1).findViewById(R.id.custom));
        // A card that is not beckoning reports its swipe only after its animation, so the main
        // looper is run one second ahead before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(0, 1), swiped);
    }

    /**
     * Builds a task from a route path and a done flag.
     */
    private static TaskCenterBean task(String path, boolean done) {
        TaskCenterBean task = new TaskCenterBean();
        task.setPath(path);
        task.setStatus(done);
        return task;
    }

    @Test
    public void tasksRouteByTheirPathUnlessDone() {
        TaskCenterInfoBean group = new TaskCenterInfoBean();
        // Five tasks in one group; the last, voice, is done.
        group.setList(Arrays.asList(task("head", false), task("auth", false), task("list_dynamic", false), task("video", false), task("voice", true)));
        TaskCenterAdapter adapter = new TaskCenterAdapter(host);
        adapter.setData(Arrays.asList(group));
        // The group is one outer row, and its tasks live in a nested task_recycler that row lays
        // out like any other list.
        RecyclerView tasks = (RecyclerView) row(bind(adapter), 0).findViewById(R.id.task_recycler);
        // routes[i] lists the screens task i should start, in the order compared below; the done
        // task expects none.
        Class<?>[][] routes = {{MainActivity.class, AuthActivity.class}, {MainActivity.class, AuthenticityActivity.class},
                {MainActivity.class, MainActivity.class}, {MainActivity.class, MatchAnchorActivity.class}, {}};
        for (int i = 0; i < routes.length; i++) {
            click(row(tasks, i).findViewById(R.id.receive));
            List<String> expected = new ArrayList<>();
            for (Class<?> screen : routes[i]) {
                expected.add(screen.getName());
            }
            List<String> started = new ArrayList<>();
            waitFor("the route of task " + i, () -> {
                // nextStarted is drained until it returns null, and each intent is put at the
                // front of started. The list therefore holds the reverse of the order in which the
                // intents were handed out.
                for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                    started.add(0, next.getComponent().getClassName());
                }
                // The wait ends once as many screens as expected have been seen; for the done
                // task, with an empty route, it ends at once.
                return started.size() >= expected.size();
            });
            assertEquals(expected, started);
        }
        // A done task's receive view shows as selected.
        assertTrue(row(tasks, 4).findViewById(R.id.receive).isSelected());
    }

    @Test
    public void trendsShowTheAddTileFirstForMe() {
        TrendsAdapter adapter = new TrendsAdapter(host);
        // setMe(true) comes before the data, so the first tile binds as the add tile.
        adapter.setMe(true);
        adapter.setData(Arrays.asList("", "b.png"));
        RecyclerView list = bind(adapter);
        // The add tile, made from the empty first entry, sets no image url tag; the picture row
        // carries "b.png" under img_loader_url.
        assertNull(row(list, 0).getTag(R.id.img_loader_url));
        assertEquals("b.png", row(list, 1).getTag(R.id.img_loader_url));
    }

    @Test
    public void photoWallKeepsOneCheckedPhoto() {
        PhotoWallAdapter adapter = new PhotoWallAdapter(host);
        adapter.setData(Arrays.asList(new PhotoBean(), new PhotoBean(), new PhotoBean()));
        RecyclerView list = bind(adapter);
        // The clicks go 0, 2, then 2 again. The second click on 2 keeps it checked instead of
        // clearing it, and checking 2 unchecks 0.
        click(row(list, 0));
        click(row(list, 2));
        click(row(list, 2));
        assertEquals(adapter.getData().get(2), adapter.getCheckedPhoto());
        assertFalse(adapter.getData().get(0).isChecked());
    }

    @Test
    public void theRecommendedPlanIsSelectedUntilOneIsPicked() {
        VipBuyBean plain = new VipBuyBean();
        VipBuyBean recommended = new VipBuyBean();
        recommended.setIs_recommend(true);
        VipBuyAdapter adapter = new VipBuyAdapter(host);
        adapter.setData(Arrays.asList(plain, recommended));
        // With no pick made yet, the recommended plan at position 1 shows selected, and
        // getSelected returns it.
        assertTrue(row(bind(adapter), 1).findViewById(R.id.bg_vip_pay).isSelected());
        assertEquals(recommended, adapter.getSelected());
    }

    @Test
    public void theGreetingAddTileCountsUpItsExposureText() {
        GreetingImageAdapter adapter = new GreetingImageAdapter(host);
        List<GreetingBean> items = new ArrayList<>();
        // The add tile's expected text for one to five tiles, in order.
        String[] expected = {"增加100%曝光", "增加200%曝光", "增加300%曝光", "再来1张美美哒", "再来1张曝光起飞"};
        for (String text : expected) {
            // Each round appends a placeholder, with an empty url and state -1, as the add tile at
            // the end.
            items.add(new GreetingBean("", -1));
            // Each round gives the adapter a fresh copy, so the list changed below is not the one
            // the adapter holds.
            adapter.setData(new ArrayList<>(items));
            RecyclerView list = bind(adapter);
            // A three-column grid replaces the linear manager that bind set, before row lays the
            // list out.
            list.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(host, 3));
            assertEquals(text, text(row(list, items.size() - 1), R.id.greeting_audit_status));
            // Before the next round the placeholder becomes a filled photo, so only the new last
            // item is the add tile, and the tile count rises by one each round.
            items.set(items.size() - 1, new GreetingBean("x.png", 1));
        }
    }
}
