/*
 * Shows an exit prompt with a list of promoted apps. Yes and No both finish the screen with result
 * code 3 and a boolean "exit" extra for the caller to read. The list is StartActivity.list_app
 * itself, read by the inner adapter. Tapping a row opens that app's Play Store page, found through
 * the position stored in the row's tag.
 */
package com.ixretro.lovescreencallerid;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.network.JSONObjectApp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExitListActivity extends Activity implements View.OnClickListener {
	ListView ll_app;
	/**
	 * Passed as the result code in place of RESULT_OK, so the caller has to check for 3.
	 */
	public final int RESULT_CODE = 3;
	AdapterAppList adapter_app;
	ArrayList<JSONObjectApp> list_app_tmp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ad_dialog);

		findViewById(R.id.btn_yes).setOnClickListener(this);
		findViewById(R.id.btn_no).setOnClickListener(this);

		// This is the same list object as StartActivity's static field. It must be set before this
		// screen opens, since getCount calls size() on it.
		list_app_tmp = StartActivity.list_app;

		ll_app = (ListView) findViewById(R.id.ll_app);
		adapter_app = new AdapterAppList(ExitListActivity.this,
				ExitListActivity.this);
		ll_app.setAdapter(adapter_app);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_yes:
			Intent i = new Intent();
			i.putExtra("exit", true);
			setResult(RESULT_CODE, i);
			finish();

			break;

		case R.id.btn_no:
			Intent j = new Intent();
			j.putExtra("exit", false);
			setResult(RESULT_CODE, j);
			finish();

			break;

		case R.id.ll_app_item:
			// The tag holds the row position set in getView, so it parses back to an index into
			// list_app_tmp.
			int index = Integer.parseInt(v.getTag().toString());
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id="
							+ list_app_tmp.get(index).getAppPackage())));
			break;
		default:
			break;
		}

	}

	public class AdapterAppList extends BaseAdapter {
		Activity context;
		View.OnClickListener listener;
		LayoutInflater inflater;
		
		public AdapterAppList(Activity context, View.OnClickListener listener) {
			try {
				this.context = context;
				this.listener = listener;
				inflater = LayoutInflater.from(context);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		public int getCount() {
			return list_app_tmp.size();
		}

		public Object getItem(int position) {
			return list_app_tmp.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			// A fresh row is inflated on every call and convertView is not reused; the holder only
			// gathers the row's views.
			ViewHolder holder = new ViewHolder();
			View view = inflater.inflate(R.layout.list_item_ad_dialog, null);
			holder.ll_app_item = (LinearLayout) view
					.findViewById(R.id.ll_app_item);
			holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
			holder.txt_desc = (TextView) view.findViewById(R.id.txt_desc);
			holder.img_icon = (ImageView) view.findViewById(R.id.img_icon);

			holder.txt_name.setText(list_app_tmp.get(position).getAppName());
			holder.txt_desc.setText(list_app_tmp.get(position)
					.getAppDescription());

			// The icon name goes between the catalog base path and .png, with each space turned
			// into %20; an icon named "My Icon" gives .../AppAPI/My%20Icon.png.
			String path = "http://www.appcatalog.example/AppAPI/"
					+ list_app_tmp.get(position).getAppIcon() + ".png";

			path = path.replaceAll(" ", "%20");
			if (!TextUtils.isEmpty(path)) {
				// Any load still pending for this ImageView is cancelled before the new one
				// starts.
				Picasso.with(context).cancelRequest(holder.img_icon);
				Picasso.with(context).load(path).into(holder.img_icon);
			}

			// The position tag and the activity as listener send row taps to the ll_app_item case
			// of onClick.
			holder.ll_app_item.setTag(position);
			holder.ll_app_item.setOnClickListener(listener);

			return view;
		}

	}

	static class ViewHolder {
		LinearLayout ll_app_item;
		TextView txt_desc, txt_name;
		ImageView img_icon;
	}
}
