/*
 * Lets the user pick a target date and shows the days left to it, plus every D-100, D-200 and so
 * on that has not yet passed. Tapping the calendar cell starts PopupCalendar for a result, passing
 * the last accepted choice so the picker reopens on it. On OK, a lunar entry is validated and
 * converted to solar, and then showDate, showDayOfWeek and makeResult fill the screen. The list
 * reuses PopupCal6's adapter and row layout.
 */
package view.DateCalculator.SangGeon;

import Class.DateCalculator.SangGeon.Anniversary;
import Class.DateCalculator.SangGeon.LunarCalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * D-Day 계산: 고른 날짜까지 남은 날(D-N, D-Day, D+N)과 아직 오지 않은 D-100, D-200 .. 의 날짜.
 * 기념일 계산(PopupCal6)과 같은 방식으로 날짜를 받고, 목록도 그 줄 모양으로 보여준다.
 */
public class PopupCal7 extends Activity implements View.OnClickListener{

	/**
	 * Exists from initAdFit until onDestroy sets it to null, so the pause and resume callbacks
	 * skip it after destruction.
	 */
	private BannerAdView adView = null;

	/**
	 * type true means a solar entry, and leap only counts when type is false. hasDate tells the
	 * picker whether the year, month and date fields hold a real choice.
	 */
	private boolean hasDate, type, leap;
	/**
	 * Empty until a date is accepted; showDate parses month and date back to ints and runs only
	 * after they are set.
	 */
	private String year, month, date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_cal7);

		initAdFit();
		setButtons();
		reset();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (adView != null)
			adView.pause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	private void initAdFit() {
		adView = findViewById(R.id.adview);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClicked() {
			}

			@Override
			public void onAdFailed(int errorCode) {
			}

			@Override
			public void onAdLoaded() {
			}
		});
		adView.setClientId("YOUR_ADFIT_CLIENT_ID"); // AdFit 광고단위 ID
		adView.setVisibility(View.VISIBLE);
		adView.loadAd();
	}

	/**
	 * Also called after an impossible lunar date, so the next picker opens as if nothing had been
	 * entered, while the views keep any earlier result.
	 */
	private void reset() {
		hasDate = false;
		type = true;
		leap = false;
		year = "";
		month = "";
		date = "";
	}

	private void setButtons() {
		findViewById(R.id.TableLayout_Cal7_Calendar).setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.TableLayout_Cal7_Calendar:
			Intent intent = new Intent(this, PopupCalendar.class);
			intent.putExtra("change", hasDate);
			intent.putExtra("type", type);
			intent.putExtra("leap", leap);
			intent.putExtra("year", year);
			intent.putExtra("month", month);
			intent.putExtra("date", date);
			// onActivityResult matches on 1001 and ignores other requests.
			startActivityForResult(intent, 1001);
			break;
		}
	}

	private void showDate() {
		TextView TextView_Cal7_SolarOrLunar1 = findViewById(R.id.TextView_Cal7_SolarOrLunar1);
		TextView TextView_Cal7_Date1 = findViewById(R.id.TextView_Cal7_Date1);

		if(type)
			TextView_Cal7_SolarOrLunar1.setText("양력");
		else if(leap)
			TextView_Cal7_SolarOrLunar1.setText("음력(윤달)");
		else
			TextView_Cal7_SolarOrLunar1.setText("음력");

		// Shows the date as entered, in lunar for a lunar entry, zero-padded: 2100, 1, 1 becomes
		// 2100.01.01.
		TextView_Cal7_Date1.setText(year+"."+makeDate(Integer.parseInt(month))+"."+makeDate(Integer.parseInt(date)));
	}

	private String makeDate(int date) {
		if(date < 10) return "0" + date;
		else return "" + date;
	}

	// 양력 날짜의 요일
	private void showDayOfWeek(Calendar dDay) {
		TextView week = findViewById(R.id.TextView_Cal7_Week1);

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); Sunday is shown in red and Saturday in
		// blue.
		switch(dDay.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			week.setTextColor(Color.RED);
			week.setText("日 (일)");
			break;
		case 2:
			week.setTextColor(Color.BLACK);
			week.setText("月 (월)");
			break;
		case 3:
			week.setTextColor(Color.BLACK);
			week.setText("火 (화)");
			break;
		case 4:
			week.setTextColor(Color.BLACK);
			week.setText("水 (수)");
			break;
		case 5:
			week.setTextColor(Color.BLACK);
			week.setText("木 (목)");
			break;
		case 6:
			week.setTextColor(Color.BLACK);
			week.setText("\uf90a (금)");
			break;
		case 7:
			week.setTextColor(Color.BLUE);
			week.setText("土 (토)");
			break;
		}
	}

	/**
	 * 오늘부터 D-Day 까지 남은 날로 D-N (오늘이면 D-Day, 지났으면 D+N) 을 보여주고,
	 * 오늘이거나 아직 오지 않은 D-100, D-200 .. 을 목록에 넣는다.
	 */
	private void makeResult(Calendar dDay) {
		Calendar today = Calendar.getInstance();
		// Today is set to midnight so that it matches dDay, which onActivityResult also sets to
		// midnight.
		today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 0, 0, 0);
		// Rounding instead of truncating absorbs a daylight-saving hour and the uncleared
		// milliseconds; a date 250 days ahead gives 250.
		int left = (int) Math.round((dDay.getTimeInMillis() - today.getTimeInMillis()) / (1000.0 * 60 * 60 * 24));

		TextView TextView_Cal7_Today = findViewById(R.id.TextView_Cal7_Today);
		if(left > 0)
			TextView_Cal7_Today.setText("D-" + left);
		else if(left == 0)
			TextView_Cal7_Today.setText("D-Day");
		else
			TextView_Cal7_Today.setText("D+" + -left);

		ArrayList<Anniversary> all = new ArrayList<Anniversary>();
		// Adds one row per full hundred days whose D-i is today or later. left 250 gives D-100 and
		// D-200, while left 99 or a past date gives none. Each row's date is dDay minus i days,
		// and left - i is its distance from today.
		for(int i = 100; i <= left; i += 100) {
			Calendar cal = (Calendar) dDay.clone();
			cal.add(Calendar.DATE, -i);
			all.add(new Anniversary("D-" + i, getWhen(cal), (left - i) + "일 후"));
		}

		ListView ListView_Cal7 = findViewById(R.id.ListView_Cal7);
		ListView_Cal7.setAdapter(new PopupCal6.DataAdapter(this, R.layout.popup_cal6_p, all));
	}

	// 날짜를 입력한 달력(양력 또는 음력)으로, 요일과 함께
	private String getWhen(Calendar cal) {
		// The weekday comes from the solar instant before any lunar conversion, as a short Korean
		// name in parentheses.
		String week = new SimpleDateFormat("(E)", Locale.KOREAN).format(cal.getTime());

		if(type)
			return cal.get(Calendar.YEAR) + "." + makeDate(cal.get(Calendar.MONTH) + 1) + "." + makeDate(cal.get(Calendar.DATE)) + " " + week;

		// For a lunar entry the row's solar date is converted back to lunar, labelled "윤달" in a
		// leap month, and put after a line break. For example, solar 2099-11-01 is shown as
		// "음력\n2099.09.19 (일)".
		LunarCalendar lunar = new LunarCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), 1, 0);
		return (lunar.get(4) == 1 ? "윤달" : "음력") + "\n" + lunar.get(1) + "." + makeDate(lunar.get(2)) + "." + makeDate(lunar.get(3)) + " " + week;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if(resultCode == RESULT_OK && requestCode == 1001) {
			hasDate = true;
			type = intent.getBooleanExtra("type", true);
			leap = intent.getBooleanExtra("leap", false);
			// Falls back to 0 when an extra is absent.
			int y = intent.getIntExtra("year", 0);
			int m = intent.getIntExtra("month", 0);
			int d = intent.getIntExtra("date", 0);

			year = "" + y;
			month = "" + m;
			date = "" + d;

			// A lunar entry is converted with type 2. Any status other than 1 (no such day, or a
			// year outside 1801 to 2101) clears the fields and shows a toast; lunar 2024-12-30 is
			// one example, because that 12th month has 29 days.
			if (!type) {
				LunarCalendar cal = new LunarCalendar(y, m, d, 2, leap ? 1 : 0);

				if(cal.get(5) != 1) {
					reset();
					Toast.makeText(this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
					return;
				}

				// From here y, m and d are solar, while the year, month and date strings keep the
				// lunar entry for display and for reopening the picker.
				y = cal.get(1);
				m = cal.get(2);
				d = cal.get(3);
			}

			Calendar dDay = Calendar.getInstance();
			// MONTH is zero-based; the time is midnight so that makeResult's day difference comes
			// out whole.
			dDay.set(y, m - 1, d, 0, 0, 0);

			showDate();
			showDayOfWeek(dDay);
			makeResult(dDay);
		}
	}
}
