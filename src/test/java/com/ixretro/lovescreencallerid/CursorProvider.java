/*
 * Answers every query with a MatrixCursor built on the caller's projection. It adds the row stored
 * under the URI's last path segment when there is one and leaves the cursor empty otherwise. The
 * write and type methods do nothing, so the provider only ever reads.
 */
package com.ixretro.lovescreencallerid;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's part in tests: stands in for the phone's contacts or media provider. A query whose
 * last path segment is a key of rows answers that one row, in the order of the projection.
 */
public class CursorProvider extends ContentProvider {
	/**
	 * Static so tests can fill it before the provider is built; AppTestBase clears it before each
	 * test.
	 */
	static final Map<String, Object[]> rows = new HashMap<String, Object[]>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		// Stored values must match the projection in count and order, or addRow throws
		// IllegalArgumentException; an unknown key gives a cursor with no rows.
		MatrixCursor cursor = new MatrixCursor(projection);
		if (rows.containsKey(uri.getLastPathSegment())) {
			cursor.addRow(rows.get(uri.getLastPathSegment()));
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
