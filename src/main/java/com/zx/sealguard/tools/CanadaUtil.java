/*
 * Uses the calendar content provider in three steps. It queries calendar ids and takes the first
 * row, inserts the event, then inserts a reminder keyed by the new event's id, parsed from the
 * returned URI. A null cursor, an empty result or a null insert URI ends the call quietly. The
 * caller needs calendar read and write permission, or the provider calls throw.
 */
package com.zx.sealguard.tools;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Adds a one-hour event to the device's first calendar, with an alert remindMinutes before it.
 * Nothing is added when the device has no calendar.
 */
public class CanadaUtil {
    public static void addCalendarEvent(Context context, String title, String description, long beginTime, int remindMinutes) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId;
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            calendarId = cursor.getLong(0);
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, beginTime);
        // The end is the start plus 3,600,000 ms; for example, beginTime 1,000,000 gives DTEND
        // 4,600,000.
        event.put(CalendarContract.Events.DTEND, beginTime + 60 * 60 * 1000);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone for a non-recurring event, so the device default is
        // supplied.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(CalendarContract.Reminders.MINUTES, remindMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }
}
