package com.jaldavan.passenger;

import static com.jaldavan.StartSupport.visibleTexts;
import static com.jaldavan.StartSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.jaldavan.StartSupport;
import com.jaldavan.activities.R;
import com.jaldavan.activities.fly.FlightOrderActivity;
import com.jaldavan.activities.other.ContactListActivity;
import com.jaldavan.flight.FlightSteps;
import com.jaldavan.standin.TravelServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The phone-contact picker that the order screens open for the contact person. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerJobTest {
    private TravelServiceStandIn standIn;

    /** The phone's contacts: phone rows with the columns a query names. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Phone rows in the order of COLUMNS. The first two rows share contact id 11 and lookup
         * key k11 but have different numbers, which lets the test check that one person with two
         * numbers is listed once.
         */
        static final Object[][] ROWS = {
                {1L, "韩梅梅", "13911112222", "HAN MEI MEI", 11L, 0L, "k11"},
                {2L, "韩梅梅", "01062223333", "HAN MEI MEI", 11L, 0L, "k11"},
                {3L, "李雷", "13533334444", "LI LEI", 12L, 0L, "k12"}};
        static final String[] COLUMNS = {ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds a cursor with exactly the requested columns. Selection, arguments and sort
            // order are ignored, so every query gets all three rows in array order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Maps each requested column to its index in COLUMNS. A column outside COLUMNS
                    // gives index -1 and the array access throws, so a query may only name these
                    // seven columns. For example, the projection {NUMBER, DISPLAY_NAME} turns row
                    // 3 into {"13533334444", "李雷"}.
                    values[i] = row[java.util.Arrays.asList(COLUMNS).indexOf(projection[i])];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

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

    @Before
    public void setUp() throws Exception {
        standIn = StartSupport.startStandIn();
        // Registers the provider under ContactsContract.AUTHORITY so that the app's content
        // resolver queries for that authority reach query above.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    @Test
    public void orderScreenTakesTheContactPersonFromThePhone() {
        // The flight order form's contact row opens it once the contacts permission is granted.
        FlightOrderActivity order = FlightSteps.openOrderForm(standIn);
        // Granting the permission on the application's shadow makes permission checks pass, so the
        // click below is expected to start the contact list.
        shadowOf(order.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        order.findViewById(R.id.link_prople_layout).performClick();
        // The intent the order form started for the contact list builds that screen here and later
        // returns its result.
        Intent open = FlightSteps.nextIntent(order, ContactListActivity.class);
        ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class, open).setup().get();
        // The rows need not be there right after setup, so the test polls until 李雷 is visible
        // before reading the list.
        waitUntil(() -> visibleTexts(contacts).contains("李雷"));
        // Two provider rows carry this name under the same contact, yet the list is expected to
        // show it once.
        assertEquals(1, java.util.Collections.frequency(visibleTexts(contacts), "韩梅梅"));

        android.widget.ListView list = contacts.findViewById(R.id.contact_list);
        // Walks only the row views currently laid out. The matching row is clicked with its
        // adapter position (first visible position plus child index) and with the child index as
        // the id.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = list.getChildAt(i).findViewById(R.id.name);
            if ("李雷".contentEquals(name.getText())) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, i);
            }
        }
        // A tap on a contact is expected to finish the list with RESULT_OK and with the name and
        // number extras of that row.
        assertTrue(contacts.isFinishing());
        Intent picked = shadowOf(contacts).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        assertEquals("李雷", picked.getStringExtra("name"));
        assertEquals("13533334444", picked.getStringExtra("number"));

        // Separately built activities exchange no results by themselves, so the list's result is
        // delivered to the order form with the intent that started it.
        shadowOf(order).receiveResult(open, Activity.RESULT_OK, picked);
        assertTrue(FlightSteps.shown(order).contains("李雷"));
        assertTrue(FlightSteps.shown(order).contains("13533334444"));
    }
}
