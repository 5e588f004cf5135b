/*
 * Lets the user pick a solar or lunar start date in a separate calendar popup, then shows that
 * date's weekday, the number of days since it (the start day counts as day 1) and a list of
 * 100-day milestones. A tap on the calendar table starts PopupCalendar with request code 1001.
 * onActivityResult stores the pick and turns a lunar pick into a solar date through LunarCalendar.
 * It then runs CalendarDataSet, CalendarSet, showDate, showDayOfWeek and makeResult in that order,
 * and each step reads fields that the earlier ones filled. The selection fields are shared by
 * every step and are set back to their defaults by reset.
 */
package view.DateCalculator.SangGeon;

import Class.DateCalculator.SangGeon.Anniversary;
import Class.DateCalculator.SangGeon.CalendarData;
import Class.DateCalculator.SangGeon.LunarCalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;
import java.util.Calendar;

public class PopupCal6 extends Activity implements View.OnClickListener{
	private BannerAdView adView = null;
	/**
	 * Now holds the selected solar date. CalendarDataSet derives the rest from it: Year, a 1-based
	 * Month, Max (the number of days in that month) and FoM (the grid index of day 1, counting the
	 * seven header cells).
	 */
	private Calendar Now, Cal;
	private int Year, Month, Max, FoM;
	/**
	 * A true type means solar and false means lunar. leap marks a lunar leap month, and hasDate is
	 * sent to the picker as "change".
	 */
	private boolean hasDate, type, leap;
	/**
	 * These hold the picked year, month and day as the picker returned them, as decimal strings.
	 * They stay empty until a result arrives, and the display steps parse them as numbers.
	 */
	private String year, month, date;
	/**
	 * After CalendarSet this list holds 42 cells, six weeks that each start on Sunday, so a cell's
	 * index % 7 gives its weekday with 0 as Sunday.
	 */
	private ArrayList<CalendarData> GridData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_cal6);
		initAdFit();
		setButtons();
		
		// reset must run before the first click, because onClick sends these fields to the picker.
		reset();
	}
	
	/** 애드핏 */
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
			// Clearing the field makes any later lifecycle callback skip the ad view.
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
	 * The defaults mean solar, not a leap month, and no date chosen.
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
		findViewById(R.id.TableLayout_Cal6_Calendar).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.TableLayout_Cal6_Calendar:
			Intent intent = new Intent(this, PopupCalendar.class);
			// Sending the current selection lets the picker reopen on it, or start blank while
			// hasDate is false.
			intent.putExtra("change", hasDate);
			intent.putExtra("type", type);
			intent.putExtra("leap", leap);
			intent.putExtra("year", year);
			intent.putExtra("month", month);
			intent.putExtra("date", date);
			startActivityForResult(intent, 1001);
			break;	
		}
	}
	
	/**
	 * Moves Now by month months, then derives the month's fields. For example, a month whose day 1
	 * falls on a Wednesday gives DAY_OF_WEEK 4, so FoM becomes 10.
	 */
	public void CalendarDataSet(int month) {
		Now.add(Calendar.MONTH, month);
		Year = Now.get(Calendar.YEAR);
		Month = Now.get(Calendar.MONTH) + 1;
		Max = Now.getActualMaximum(Calendar.DATE);
		// Moving to day 1 makes DAY_OF_WEEK describe the first of the month. Adding 6 maps Sunday
		// (1) to index 7, the first cell after the header row.
		Now.set(Year, Month - 1, Now.getMinimum(Calendar.DATE));
		FoM = Now.get(Calendar.DAY_OF_WEEK) + 6;
	}

	/**
	 * Builds 49 cells: 7 headers, the previous month's tail, the whole current month and the next
	 * month's head. It then drops the headers, so 42 cells remain.
	 */
	public void CalendarSet() {
		GridData = new ArrayList<CalendarData>();
		String day[] = new String[] { "일", "월", "화", "수", "목", "금", "토" };
		Cal = Calendar.getInstance();
		GridData.ensureCapacity(49);

		for (int i = 0; i < 7; i++) {
			GridData.add(new CalendarData(day[i]));
		}

		Cal.set(Year, Month - 2, 1);
		int max = Cal.getActualMaximum(Calendar.DATE);
		// With FoM 10 the offset is 2, so cells 7, 8 and 9 get the previous month's days max-2,
		// max-1 and max. With FoM 7 the loop does not run, so the -1 offset is never used.
		int offset = FoM % 7 - 1;

		for (int i = 7; i < FoM; i++) {
			GridData.add(new CalendarData(Month - 1, max - offset, 1));
			offset--;
		}

		// Each added day moves FoM forward, so afterwards it equals the index of the last
		// current-month day plus one.
		for (int i = 1; i <= Max; i++) {
			GridData.add(new CalendarData(Month, i, 2));
			FoM++;
		}
		Cal.set(Year, Month, 1);

		// This fills the remaining cells up to 49 with the next month's days numbered 1, 2 and so
		// on, which keeps the total fixed whatever length the month has.
		for (int i = FoM + 1; i <= 49; i++) {
			GridData.add(new CalendarData(Month + 1, i - FoM, 3));
		}
		// Removing the seven header cells makes index 0 a Sunday, which showDayOfWeek relies on.
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
	}
	
	private void showDate() {
		TextView TextView_Cal6_SolarOrLunar1 = findViewById(R.id.TextView_Cal6_SolarOrLunar1);
		TextView TextView_Cal6_Date1 = findViewById(R.id.TextView_Cal6_Date1);
		
		if(type) {
			TextView_Cal6_SolarOrLunar1.setText("양력");
		}
		else if(!type) {
			if(leap) {
				TextView_Cal6_SolarOrLunar1.setText("음력(윤달)");
			}
			else if(!leap) {
				TextView_Cal6_SolarOrLunar1.setText("음력");
			}
		}
		// This shows the date as it was picked (lunar numbers stay lunar) and pads the month and
		// day to two digits.
		TextView_Cal6_Date1.setText(year+"."+makeDate(Integer.parseInt(month))+"."+makeDate(Integer.parseInt(date)));
	}
	
	private String makeDate(int date) {
		if(date < 10) return "0" + date;
		else return "" + date;
	}
	
	private void showDayOfWeek() {
		TextView TextView_Cal6_Week1 = findViewById(R.id.TextView_Cal6_Week1);
		int intMonth = 0, intDate = 0;
		if(type) {
			intMonth = Integer.parseInt(month);
			intDate = Integer.parseInt(date);
		}
		else {
			LunarCalendar cal = null;
			if(leap)
				cal = new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 2, 1);
			else
				cal = new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 2, 0);
			
			intMonth = cal.get(2);
			intDate = cal.get(3);
		}
		int FoM = 0;
		
		// Only cells of the current month (marker 2) are matched. If no cell matches, FoM stays 0
		// and Sunday is shown.
		for(int i = 0; i < GridData.size(); i++) {
			if(GridData.get(i).getBeforeOrAfter() == 2) {
				if(GridData.get(i).getMonth() == intMonth && GridData.get(i).getDate() == intDate) {
					FoM = i%7;
					break;
				}
			}
		}
		
		// Sunday is shown in red, Saturday in blue and the other days in black.
		switch(FoM) {
		case 0:
			TextView_Cal6_Week1.setTextColor(Color.RED);
			TextView_Cal6_Week1.setText("日 (일)");
			break;
		case 1:
			TextView_Cal6_Week1.setTextColor(Color.BLACK);
			TextView_Cal6_Week1.setText("月 (월)");
			break;
		case 2:
			TextView_Cal6_Week1.setTextColor(Color.BLACK);
			TextView_Cal6_Week1.setText("火 (화)");
			break;
		case 3:
			TextView_Cal6_Week1.setTextColor(Color.BLACK);
			TextView_Cal6_Week1.setText("水 (수)");
			break;
		case 4:
			TextView_Cal6_Week1.setTextColor(Color.BLACK);
			TextView_Cal6_Week1.setText("木 (목)");
			break;
		case 5:
			TextView_Cal6_Week1.setTextColor(Color.BLACK);
			TextView_Cal6_Week1.setText("\uf90a (금)");
			break;
		case 6:
			TextView_Cal6_Week1.setTextColor(Color.BLUE);
			TextView_Cal6_Week1.setText("土 (토)");
			break;
		}
	}
	
	private void makeResult() {
		int y = Integer.parseInt(year), m = Integer.parseInt(month), d = Integer.parseInt(date);
		
		if(!type) {
			LunarCalendar cal = null;
			if(leap)
				cal = new LunarCalendar(y, m, d, 2, 1);
			else
				cal = new LunarCalendar(y, m, d, 2, 0);
			// The numbers are replaced only when the validity flag is 1. Otherwise the lunar
			// numbers go on to the date arithmetic unchanged.
			if(cal.get(5) == 1) {
				y = cal.get(1);
				m = cal.get(2);
				d = cal.get(3);
			}
		}

		String today = getDate(y + " " + m + " " + d);
		TextView TextView_Cal6_Today = findViewById(R.id.TextView_Cal6_Today);
		TextView_Cal6_Today.setText("♥ " + today + "일");
		
		ListView ListView_Cal6 = findViewById(R.id.ListView_Cal6);
		ArrayList<Anniversary> all = new ArrayList<Anniversary>();
		int i = 100;
		int count = 0;
		
		// Milestones run 100, 200, 300 and so on. A negative rtn means the milestone is after
		// today, and the loop ends once ten of those have been added.
		while(true) {
			int rtn = getDate(y + " " + m + " " + d, i);
			if(rtn >= 0) {
				all.add(new Anniversary(i + "일", getWhen(y + " " + m + " " + d, i), rtn + "일 전"));
			}
			else {
				all.add(new Anniversary(i + "일", getWhen(y + " " + m + " " + d, i), -rtn + "일 후"));
				count++;
			}
			i += 100;
			if(count == 10)
				break;
		}
		
		ListView_Cal6.setAdapter(new DataAdapter(this, R.layout.popup_cal6_p, all));
	}
	
	/**
	 * Returns the date of the intDate-th day, counting the start as day 1, so day 100 falls 99
	 * days after the start. In lunar mode that date is turned back into lunar form, and field 4
	 * chooses the leap-month label.
	 */
	private String getWhen(String start, int intDate) {
		Calendar cal = Calendar.getInstance();
		String[] date = start.split(" ");
		
		cal.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]),0,0,0);
		cal.add(Calendar.DATE, intDate - 1);
		
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		String week = getWeek(cal.get(Calendar.DAY_OF_WEEK));
		int tf = 0;
		
		if(!type) {
			LunarCalendar cal2 = new LunarCalendar(year, month, day, 1, 0);
			year = cal2.get(1);
			month = cal2.get(2);
			day = cal2.get(3);
			tf = cal2.get(4);
		}
		
		if(type)
			return year + "." + makeDate(month) + "." + makeDate(day) + " " + week;
		else if(tf == 1)
			return "윤달" + "\n" + year + "." + makeDate(month) + "." + makeDate(day) + " " + week;
		else if(tf == 0)
			return "음력" + "\n" + year + "." + makeDate(month) + "." + makeDate(day) + " " + week;
		
		// This is reached only in lunar mode when field 4 is neither 0 nor 1.
		return "";
	}
	
	/**
	 * Maps Calendar.DAY_OF_WEEK (1 is Sunday, 7 is Saturday) to a short Korean label. Any other
	 * value gives an empty string.
	 */
	private String getWeek(int date) {
		String day = "";
		
		switch(date) {
		case 1:
			day = "(일)";
			break;
		case 2:
			day = "(월)";
			break;
		case 3:
			day = "(화)";
			break;
		case 4:
			day = "(수)";
			break;
		case 5:
			day = "(목)";
			break;
		case 6:
			day = "(금)";
			break;
		case 7:
			day = "(토)";
			break;
		}
		
		return day;
	}

	/**
	 * Compares the milestone day at midnight with today at noon. A milestone that falls today
	 * gives a 12-hour gap, which truncates to 0, so the result is 0. A milestone tomorrow gives
	 * +12 hours, which becomes -(0+1), so the result is -1. Past and current milestones come out
	 * non-negative and future ones negative.
	 */
	private int getDate(String start, int intDate) {
		Calendar today = Calendar.getInstance();
		// Setting today to noon while the compared date sits at midnight keeps the gap half a day
		// away from whole-day boundaries, so the integer division truncates the same way each
		// time.
		today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 12, 0, 0);
		Calendar cal = Calendar.getInstance();
		String[] date = start.split(" ");
		cal.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]),0,0,0);
		cal.add(Calendar.DATE, intDate - 1);
		boolean flag = true;

		long days = cal.getTimeInMillis() - today.getTimeInMillis();
		if(days <= 0) {
			days = today.getTimeInMillis() - cal.getTimeInMillis();
			flag = false;
		}
		int import_days = (int) (days / (1000 * 60 * 60 * 24));
		if (flag) {
			return -(import_days + 1);

		} else {
			return import_days;
		}
	}

	/**
	 * Counts the start day as day 1. A start date of today gives a 12-hour gap, which truncates to
	 * 0, plus 1, so the result is "1". A start date of yesterday gives "2", and a future start
	 * gives a negative count.
	 */
	private String getDate(String start) {
		Calendar today = Calendar.getInstance();
		today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE), 12, 0, 0);
		Calendar cal = Calendar.getInstance();
		String[] date = start.split(" ");
		cal.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]),0,0,0);
		boolean flag = true;

		long days = cal.getTimeInMillis() - today.getTimeInMillis();
		if(days <= 0) {
			days = today.getTimeInMillis() - cal.getTimeInMillis();
			flag = false;
		}
		int import_days = (int) (days / (1000 * 60 * 60 * 24)) + 1;
		if (flag) {
			return "" + -import_days;

		} else {
			return "" + import_days;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(resultCode == RESULT_OK && requestCode == 1001) {
			hasDate = true;
			// If an extra is missing, these defaults give solar, not a leap month, and 0 for each
			// number.
			type = intent.getBooleanExtra("type", true);
			leap = intent.getBooleanExtra("leap", false);
			int y = 0, m = 0, d = 0;
			y = intent.getIntExtra("year", 0);
			m = intent.getIntExtra("month", 0);
			d = intent.getIntExtra("date", 0);
			year = "" + y;
			month = "" + m;
			date = "" + d;
			if (!type) {
				LunarCalendar cal = null;
				if(leap)
					cal = new LunarCalendar(y, m, d, 2, 1);
				else
					cal = new LunarCalendar(y, m, d, 2, 0);
				// Field 5 of LunarCalendar is the validity flag. Anything other than 1 rejects the
				// date and clears the selection.
				if(cal.get(5) != 1) {
					reset();
					Toast.makeText(this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
					return;
				}
				else {
					y = cal.get(1);
					m = cal.get(2);
					d = cal.get(3);
				}
			}
			// Now must be set before CalendarDataSet, and the calls that follow each need the
			// fields the previous one filled.
			Now = Calendar.getInstance();
			Now.set(y, m - 1, d);
			CalendarDataSet(0);
			CalendarSet();
			showDate();
			showDayOfWeek();
			makeResult();
			
		}
	}
	
	public static class DataAdapter extends ArrayAdapter<Anniversary> {
		public DataAdapter(Context context, int textViewResourceId, ArrayList<Anniversary> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		private ArrayList<Anniversary> items;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused, and the row layout is inflated only when no recycled
			// view is given.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.popup_cal6_p, null);
			}
			Anniversary p = items.get(position);
			if (p != null) {
				TextView TextView_Cal6_P1 = v.findViewById(R.id.TextView_Cal6_P1);
				TextView TextView_Cal6_P2 = v.findViewById(R.id.TextView_Cal6_P2);
				TextView TextView_Cal6_P3 = v.findViewById(R.id.TextView_Cal6_P3);
				
				TextView_Cal6_P1.setText(p.getCount());
				TextView_Cal6_P2.setText(p.getDate());
				TextView_Cal6_P3.setText(p.getDiff());
			}
			return v;
		}
	}
}
