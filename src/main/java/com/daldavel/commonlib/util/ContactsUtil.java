/*
 * Lists contacts from a contacts uri, then runs a second query per row for that contact's numbers,
 * so N contacts mean N+1 queries.
 */
package com.daldavel.commonlib.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads contacts and their phone numbers.
 */
public class ContactsUtil {

    /**
     * Holds a display name and the number list exactly as queryContacts built it.
     */
    public static class ContactsBean {
        private final String name;
        private final List<String> phones;

        public ContactsBean(String name, List<String> phones) {
            this.name = name;
            this.phones = phones;
        }

        public String getName() {
            return name;
        }

        public List<String> getPhones() {
            return phones;
        }
    }

    /**
     * Each contact under uri (all contacts, or one picked contact) with its phone numbers, spaces
     * removed.
     */
    public static List<ContactsBean> queryContacts(Context context, Uri uri) {
        List<ContactsBean> contacts = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // The projection fixes column order, so index 0 below is _ID and index 1 is DISPLAY_NAME.
        Cursor cursor = resolver.query(uri, new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        // A null cursor yields an empty list, not null.
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String name = cursor.getString(1);
                contacts.add(new ContactsBean(name, queryPhones(resolver, id)));
            }
        } finally {
            // Closing in finally frees the cursor even if a phone query throws mid-loop.
            cursor.close();
        }
        return contacts;
    }

    /**
     * Selects Phone rows whose CONTACT_ID matches contactId, passed as a selection argument rather
     * than spliced into the SQL.
     */
    private static List<String> queryPhones(ContentResolver resolver, String contactId) {
        List<String> phones = new ArrayList<>();
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (cursor == null) {
            return phones;
        }
        try {
            while (cursor.moveToNext()) {
                String number = cursor.getString(0);
                if (number != null) {
                    // Only spaces are removed: "138 0000 0000" becomes "13800000000", while dashes
                    // or a leading + stay; null numbers are skipped.
                    phones.add(number.replace(" ", ""));
                }
            }
        } finally {
            cursor.close();
        }
        return phones;
    }
}
