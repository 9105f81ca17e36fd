/*
 * Decides whether to show a tip and builds its TipsDialog. The shared instance checks a global
 * disable flag in the default preferences and a per-tip flag in TipsUtil. It then loads the
 * string-array resource named by arrayName, whose items name the title, message and checkbox
 * string resources. The activity is stored before isTipsDisabled runs because that lookup reads
 * the field.
 */
package com.sellalin.tips;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class TipsManager {
	private Activity activity;

	private String arrayName = "";

	private TipsManager() {
	}

	private static TipsManager instance = null;

	public static TipsManager getInstance() {
		if (instance == null) {
			instance = new TipsManager();
		}
		return instance;
	}

	private boolean isTipsDisabled() { // 返回tips是否被禁用 true为禁用
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(activity);
		boolean isDisable = false;

		try {
			// A value of another type stored under this key throws; the exception is swallowed and
			// tips stay enabled.
			isDisable = sp.getBoolean("tips.disable", false);
		} catch (Exception e) {
		}

		return isDisable;
	}

	public final void showTips(Activity activity, String arrayName,
			boolean checkByDefault) { // 显示tips
		this.activity = activity;

		if (!isTipsDisabled()) { // 是否为可见
			this.arrayName = arrayName;
			String key = this.arrayName;

			Boolean b = Boolean.valueOf(this.activity.getSharedPreferences(
					"TipsUtil", Context.MODE_PRIVATE).getBoolean(key,
					false));

			// Stops for a tip already marked in TipsUtil or for an empty name; an unknown array
			// name throws from the lookup below, outside the try.
			if (b || "".equals(this.arrayName)) {
				return;
			} else {
				// 数组依次为标题、内容、复选框文字的字符串资源名
				String[] array = activity.getResources().getStringArray(
						activity.getResources().getIdentifier(
								this.arrayName, "array",
								activity.getPackageName()));

				try {
					String vTitle = null;
					String vMessage = null;
					String vCheckBox = null;

					// Missing, null or empty items leave that text null, so the dialog keeps its
					// layout text; a one-item array sets only the title.
					if (array.length > 0 && (array[0] != null)
							&& array[0].length() > 0) {
						vTitle = activity.getString(activity.getResources()
								.getIdentifier("string/" + array[0], null,
										activity.getPackageName()));
					}

					if (array.length >= 2 && (array[1] != null)
							&& array[1].length() > 0) {
						vMessage = activity.getString(activity.getResources()
								.getIdentifier("string/" + array[1], null,
										activity.getPackageName()));
					}

					if (array.length >= 3 && (array[2] != null)
							&& array[2].length() > 0) {
						vCheckBox = activity.getString(activity.getResources()
								.getIdentifier("string/" + array[2], null,
										activity.getPackageName()));
					}

					TipsDialog tipsDialog = new TipsDialog(activity,
							this.arrayName, vTitle, vMessage, vCheckBox,
							checkByDefault);
					tipsDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
