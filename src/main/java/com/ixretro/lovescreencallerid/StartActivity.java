/*
 * Starts the catalog download on creation, sends taps on the start image to MainActivity, and
 * replaces Back with an exit prompt opened for a result. The launcher closes only when that prompt
 * answers with exit set to true. The app list is shared with the prompt through a static field
 * that only the UI thread writes.
 */
package com.ixretro.lovescreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.app.network.JSONObjectApp;
import com.example.util.Settings;

import org.json.JSONArray;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Launcher screen. Start opens the settings hub; Back opens the exit prompt, which lists the
 * promoted apps loaded here from the app catalog.
 */
public class StartActivity extends Activity implements View.OnClickListener {
	/**
	 * Request code that onActivityResult matches to recognise the exit prompt's answer.
	 */
	private static final int EXIT_PROMPT = 3;

	/** Promoted apps for ExitListActivity; empty until the catalog answers, never null. */
	public static ArrayList<JSONObjectApp> list_app = new ArrayList<JSONObjectApp>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);

		findViewById(R.id.img_start).setOnClickListener(this);
		// The download starts again every time this screen is created.
		loadAppList(Settings.getInstance(this).getAppCatalogUrl());
	}

	/**
	 * Fetches the catalog's JSON list off the UI thread and fills list_app on the UI thread. A
	 * catalog that can't be reached or read leaves the list as it was.
	 */
	private void loadAppList(final String catalogUrl) {
		new Thread() {
			public void run() {
				try {
					InputStream in = new URL(catalogUrl).openStream();
					// The \\A delimiter matches only at the start of input, so next() returns the
					// whole body as one token. An empty body makes next() throw, which the catch
					// below handles like any other failure.
					JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
					in.close();
					// Parsing fills a local list first, so list_app is never seen half built and
					// never touched from this thread.
					final ArrayList<JSONObjectApp> apps = new ArrayList<JSONObjectApp>();
					for (int i = 0; i < array.length(); i++) {
						apps.add(new JSONObjectApp(array.getJSONObject(i)));
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Clearing before adding replaces the old entries, so a second
							// onCreate does not list every app twice.
							list_app.clear();
							list_app.addAll(apps);
						}
					});
				} catch (Exception e) {
					// Any failure, such as a bad URL, no network, invalid JSON or an element that
					// is not an object, ends here before list_app is touched.
					Log.e("StartActivity", "app catalog not loaded: " + e);
				}
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(StartActivity.this, MainActivity.class));
	}

	@Override
	public void onBackPressed() {
		startActivityForResult(new Intent(StartActivity.this, ExitListActivity.class), EXIT_PROMPT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data is null when the prompt closes without a result intent, and then the launcher stays
		// open.
		if (requestCode == EXIT_PROMPT && data != null && data.getBooleanExtra("exit", false)) {
			finish();
		}
	}
}
