/*
 * Runs the contacts screens end to end, reached from the chat tab. Each test first builds users
 * and follow links in the backend and signs one user in. It then walks through label filters,
 * search, the more screen, phone contacts and group screens. Checks read both the views (row
 * counts, texts, visibility, toasts) and the backend's relation records, which label reads.
 * PhoneBook is registered as the contacts provider only once the more screen is open, and it
 * answers from two static fields that must be set before it is queried. headers finds section
 * letters by drawing a list onto a canvas and keeping each one-character text drawn.
 */
package com.d3.liwei.ui.chat;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.d3.liwei.R;
import com.d3.liwei.ui.chat.dialog.EditGroupDialog;
import com.d3.liwei.ui.chat.dialog.SettingGroupMemberDialog;
import com.d3.liwei.ui.main.MainActivity;
import com.d3.liwei.ui.mine.PersonHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18–20: contacts by label, phone contacts, group management and putting a new friend into a group. */
public class ChatContactTest extends ChatTestCase {

    /** The phone's address book: one entry, the number the test puts in. */
    public static class PhoneBook extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so the test can reach
         * it only through class fields; both are set before setupContentProvider runs.
         */
        static String sName;
        static String sNumber;

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores uri, selection, args and sort and returns one row whatever is asked. The row's
         * values fill the caller's projection columns in order, name then number, so the
         * projection must have exactly two columns or addRow rejects the row.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{sName, sNumber});
            return cursor;
        }

        /**
         * getType, insert, delete and update do nothing and return null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Gives the label of the me-to-peer relation, or null when that record has no label key; the
     * relation is fetched once to test for the key and again to read it.
     */
    private String label(String me, String peer) {
        return backend.relation(me, peer).has("label") ? backend.relation(me, peer).get("label").getAsString() : null;
    }

    /** Jobs 18, 20: contacts by label with search; more → phone contacts, follow, and the new friend's group. */
    @Test
    public void contactsByLabelAndPhoneContacts() {
        // ann follows bob, while cat and dan follow ann, so all contacts are three people: one
        // followed user and two fans.
        String me = newUser("ann"), followed = newUser("bob"), fan = newUser("cat"), phone = newUser("dan");
        backend.follow(me, followed);
        backend.follow(fan, me);
        backend.follow(phone, me);
        MainActivity main = signIn(me);
        click(chatTab(main).getView().findViewById(R.id.iv_chat_contact));
        ChatContactActivity contacts = next(main, ChatContactActivity.class);
        RecyclerView list = contacts.findViewById(R.id.rv_list);
        // The list fills only after the backend answers, so the count is waited for rather than
        // asserted at once.
        waitFor("all contacts", () -> count(list) == 3);
        RecyclerView labels = contacts.findViewById(R.id.rv_label);
        // Label row 2 filters to followed users (bob only) and row 3 to fans (cat and dan), as the
        // counts waited for show.
        click(row(labels, 2));
        waitFor("关注", () -> count(list) == 1);
        assertEquals(name(followed), text(row(list, 0), R.id.tv_name));
        click(row(labels, 3));
        waitFor("粉丝", () -> count(list) == 2);
        // The search is typed in upper case yet still finds cat, so the test expects matching to
        // ignore case; it narrows the two fans to one.
        type(contacts, R.id.et_search, name(fan).toUpperCase());
        assertEquals(1, count(list));
        // Tapping a contact starts the person's home page with that user's id as the userId extra.
        click(row(list, 0));
        assertEquals(fan, started(contacts, PersonHomeActivity.class).getStringExtra("userId"));
        // Clearing the search brings back both fans, so the fans filter stays in force through a
        // search.
        type(contacts, R.id.et_search, "");
        assertEquals(2, count(list));

        // more → phone contacts: the address book's number finds dan, who already follows me
        click(contacts, R.id.ibRight);
        ChatContactMoreActivity more = next(contacts, ChatContactMoreActivity.class);
        // The book's entry has a display name unlike dan's and his number with a "+86 " prefix,
        // yet the test expects it to find dan and show his account name in tv_desc.
        PhoneBook.sName = "老丹";
        PhoneBook.sNumber = "+86 " + mobile(phone);
        // The provider is registered and the contacts permission granted before rl_tel is tapped,
        // so the phone-contacts screen can read the book as soon as it opens.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(more, R.id.rl_tel);
        ChatMobileContactActivity mobiles = next(more, ChatMobileContactActivity.class);
        RecyclerView found = mobiles.findViewById(R.id.rv_list);
        waitFor("phone contact", () -> count(found) == 1);
        assertEquals(name(phone), text(row(found, 0), R.id.tv_desc));
        // dan follows ann but ann does not follow him, so the button offers 关注; tapping it turns
        // it into 已关注 and sets following true on the ann-to-dan relation.
        assertEquals("关注", text(row(found, 0), R.id.tv_focus_status));
        click(row(found, 0).findViewById(R.id.tv_focus_status));
        waitFor("followed", () -> "已关注".equals(text(row(found, 0), R.id.tv_focus_status)));
        assertTrue(backend.relation(me, phone).get("following").getAsBoolean());

        // Job 20: a mutual follow offers the group dialog; an empty name is refused, a typed one is set
        SettingGroupMemberDialog group = (SettingGroupMemberDialog) dialog();
        // Any count meets >= 0, so this wait ends on its first check.
        waitFor("group labels", () -> count(group.findViewById(R.id.rv_list)) >= 0);
        // An empty name is shorter than 1 character, so OK gives the length toast instead of
        // saving.
        click(group.findViewById(R.id.tv_ok));
        waitForToast("分组名称的长度必须介于1到4之间");
        ((EditText) group.findViewById(R.id.et_interest)).setText("老同学");
        assertEquals("1", text(group.findViewById(R.id.tv_title_amount), R.id.tv_title_amount));
        click(group.findViewById(R.id.tv_ok));
        waitFor("label set", () -> "老同学".equals(label(me, phone)));
        assertTrue(!group.isShowing());
    }

    /** The section letters the list draws over its rows, top to bottom. */
    private static List<String> headers(RecyclerView rv) {
        // row(rv, 0) is called for its effect, not its value, before the list is drawn.
        row(rv, 0);
        Canvas canvas = new Canvas();
        // The shadow canvas records each text drawn. Every one-character text is taken as a
        // letter, in draw order, so any one-character row text would be counted too.
        rv.draw(canvas);
        List<String> letters = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            String text = shadowOf(canvas).getDrawnTextEvent(i).text;
            if (text.length() == 1) letters.add(text);
        }
        return letters;
    }

    /** Jobs 18, 19: many contacts under # sort after the letters in both contact lists; a search heads its own rows. */
    @Test
    public void manyContactsUnderHashSortAndSearch() {
        // Sixteen users named 8号 and sixteen named amy, all followed, give 32 contacts. The amy
        // users go under A and the 8号 users under #.
        String me = newUser("ann");
        for (int i = 0; i < 16; i++) {
            backend.follow(me, newUser("8号"));
            backend.follow(me, newUser("amy"));
        }
        MainActivity main = signIn(me);
        click(chatTab(main).getView().findViewById(R.id.iv_chat_contact));
        ChatContactActivity contacts = next(main, ChatContactActivity.class);
        RecyclerView list = contacts.findViewById(R.id.rv_list);
        waitFor("all contacts", () -> count(list) == 32);
        // The last row is an 8号 user, so # sorts after A even though '8' (0x38) comes before 'a'
        // (0x61) in character order.
        assertTrue(text(row(list, 31), R.id.tv_name).startsWith("8号"));
        // One header is drawn per section, so the two sections give exactly A then #.
        assertEquals(Arrays.asList("A", "#"), headers(list));
        // Searching 8号 leaves the sixteen # users, and the only header drawn is #.
        type(contacts, R.id.et_search, "8号");
        assertEquals(16, count(list));
        assertEquals(Arrays.asList("#"), headers(list));

        // more → groups → a group: its member list, typed into before the contacts have come
        click(contacts, R.id.ibRight);
        ChatContactMoreActivity more = next(contacts, ChatContactMoreActivity.class);
        click(more, R.id.rl_group);
        ChatGroupManagerActivity manager = next(more, ChatGroupManagerActivity.class);
        RecyclerView groups = manager.findViewById(R.id.rv_list);
        // Only a non-empty group list is needed here; how many groups exist is not checked.
        waitFor("groups", () -> count(groups) > 0);
        // Declared outside the block so the screen opened inside it can still be used after the
        // lock is released.
        ChatGroupSelectUserActivity select;
        synchronized (backend) { // the stand-in answers nothing meanwhile
            // While the test holds backend's monitor, any backend code that synchronizes on the
            // same object waits. The tap, the screen start, and typing then clearing the search
            // therefore all happen before the member list can arrive.
            click(row(groups, 0));
            select = next(manager, ChatGroupSelectUserActivity.class);
            type(select, R.id.et_search, "amy");
            type(select, R.id.et_search, "");
        }
        RecyclerView people = select.findViewById(R.id.rv_list);
        // Once the lock is released, all 32 members load. The search typed and cleared earlier
        // filters none out, and the # users come last.
        waitFor("members", () -> count(people) == 32);
        assertTrue(text(row(people, 31), R.id.tv_name).startsWith("8号"));
    }

    /** Job 19: more → groups: create a group with chosen members, see it, delete it. */
    @Test
    public void createChooseMembersAndDeleteGroup() {
        // ann follows bob and cat, neither follows back, and neither has a label yet.
        String me = newUser("ann"), friend = newUser("bob"), other = newUser("cat");
        backend.follow(me, friend);
        backend.follow(me, other);
        MainActivity main = signIn(me);
        click(chatTab(main).getView().findViewById(R.id.iv_chat_contact));
        ChatContactActivity contacts = next(main, ChatContactActivity.class);
        click(contacts, R.id.ibRight);
        ChatContactMoreActivity more = next(contacts, ChatContactMoreActivity.class);
        click(more, R.id.rl_group);
        ChatGroupManagerActivity manager = next(more, ChatGroupManagerActivity.class);
        RecyclerView groups = manager.findViewById(R.id.rv_list);
        // Seven groups exist before one is created, so the new group is expected eighth, at index
        // 7.
        waitFor("groups", () -> count(groups) == 7);

        // Adding starts with a name dialog; its OK opens the member chooser with the name as the
        // groupName extra.
        click(manager, R.id.rl_add_group);
        EditGroupDialog add = (EditGroupDialog) dialog();
        ((EditText) add.findViewById(R.id.et_interest)).setText("球友");
        click(add.findViewById(R.id.tv_ok));
        ChatGroupSelectUserActivity select = next(manager, ChatGroupSelectUserActivity.class);
        assertEquals("球友", select.getIntent().getStringExtra("groupName"));
        RecyclerView people = select.findViewById(R.id.rv_list);
        waitFor("contacts", () -> count(people) == 2);
        // Confirming with nobody chosen is refused with a toast.
        click(select, R.id.ibRight);
        waitForToast("请至少选择一位成员");
        View bob = rowNamed(people, name(friend));
        // Tapping bob's row shows its check mark.
        click(bob);
        assertEquals(View.VISIBLE, rowNamed(people, name(friend)).findViewById(R.id.iv_check).getVisibility());
        // Confirming sets 球友 on the ann-to-bob relation only; cat stays unlabelled, the chooser
        // finishes, and the manager lists the new group last.
        click(select, R.id.ibRight);
        waitFor("members set", () -> "球友".equals(label(me, friend)));
        assertNull(label(me, other));
        waitFor("select closed", select::isFinishing);
        waitFor("new group listed", () -> count(groups) == 8);
        assertEquals("球友", text(row(groups, 7), R.id.tv_title));

        // the chat tab's label strip has the group too and filters by it
        RecyclerView strip = chatTab(main).getView().findViewById(R.id.rv_label);
        // The chat tab's label strip reaches 11 entries once the new group is in it.
        waitFor("strip", () -> count(strip) == 11);

        // iv_sub on the new group's row asks to delete it and bt_right confirms; the group count
        // drops back to 7 and bob's label is cleared.
        click(row(groups, 7).findViewById(R.id.iv_sub));
        click(dialog().findViewById(R.id.bt_right));
        waitFor("group deleted", () -> count(groups) == 7);
        assertNull(label(me, friend));
    }
}
