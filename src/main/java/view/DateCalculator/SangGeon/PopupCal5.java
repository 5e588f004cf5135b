/*
 * Lets the user pick a start date (solar or lunar, possibly a leap month) and a cycle length in
 * days through two popup activities, then shows that date, its weekday and three projected dates.
 * Each pick returns through onActivityResult. A date rebuilds a six-week grid of the month holding
 * it, converted to solar when lunar, and the weekday is read from the date's column in that grid.
 * An interval is only stored and shown. Once both are picked, in either order, makeResult offsets
 * the solar start date and prints each result in the calendar system the start was entered in.
 */
package view.DateCalculator.SangGeon;

import Class.DateCalculator.SangGeon.CalendarData;
import Class.DateCalculator.SangGeon.LunarCalendar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Listens to the two table rows that open the popups; all state lives in the fields below and is
 * rebuilt from popup results.
 */
public class PopupCal5 extends Activity implements View.OnClickListener{
	
	private BannerAdView adView = null;
	
	/**
	 * Now is the month cursor, left on the first day of the shown month by CalendarDataSet; Cal is
	 * scratch used while filling the grid.
	 */
	private Calendar Now, Cal;
	/**
	 * Month is 1-based, Max is the number of days in that month, and FoM is the weekday of its
	 * first day plus 6, so a Sunday start gives 7.
	 */
	private int Year, Month, Max, FoM;
	private int interval;
	/**
	 * After CalendarSet this holds 42 day cells, six rows of seven, with index 0 in the Sunday
	 * column.
	 */
	private ArrayList<CalendarData> GridData;
	
	/**
	 * hasDate and hasDate2 record whether a start date and an interval have been picked; type is
	 * true for solar input and leap marks a lunar leap month.
	 */
	private boolean hasDate, type, leap, hasDate2;
	/**
	 * The picked date as entered, so lunar values stay lunar here while the grid uses the
	 * converted solar date.
	 */
	private String year, month, date;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_cal5);
		
		initAdFit();
		setButtons();
		reset();
	}
	
	/**
	 * Ad view lifecycle calls follow the activity; the null checks matter because onDestroy clears
	 * the field.
	 */
	@Override
    public void onResume()
    {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }
    
    @Override
    public void onDestroy()
    {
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
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(int errorCode) {
            }

            @Override
            public void onAdClicked() {
            }
        });

        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setVisibility(View.VISIBLE);
        adView.loadAd();
    }
	
	
	private void reset() {
		// This also clears the cycle length and the results shown, so a rejected lunar date makes
		// the user enter both values again.
		hasDate = false;
		// Defaults to solar input, which is also what the date popup receives before any pick.
		type = true;
		leap = false;
		year = ""; month = ""; date = "";
		hasDate2 = false;
		interval = 0;
		((TextView)findViewById(R.id.TextView_Cal5_Interval)).setText("");
		((TextView)findViewById(R.id.TextView_Cal5_Result1)).setText("");
		((TextView)findViewById(R.id.TextView_Cal5_Result2)).setText("");
		((TextView)findViewById(R.id.TextView_Cal5_Result3)).setText("");
	}
	
	private void setButtons() {
		findViewById(R.id.TableLayout_Cal5_Calendar).setOnClickListener(this);
		findViewById(R.id.TableLayout_Cal5_Interval).setOnClickListener(this);
	}

	public void onClick(View v) {
		switch(v.getId()) {
		// Passes the current pick back with a change flag so the popup can open on the previous
		// selection.
		case R.id.TableLayout_Cal5_Calendar:
			Intent CalendarIntent = new Intent(PopupCal5.this, PopupCalendar.class);
			CalendarIntent.putExtra("change", hasDate);
			CalendarIntent.putExtra("type", type);
			CalendarIntent.putExtra("leap", leap);
			CalendarIntent.putExtra("year", year);
			CalendarIntent.putExtra("month", month);
			CalendarIntent.putExtra("date", date);
			startActivityForResult(CalendarIntent, 1001);
			break;
		case R.id.TableLayout_Cal5_Interval:
			// The interval popup stays closed until a start date exists; a message asks for the
			// date first.
			if(hasDate == true) {
				Intent IntervalIntent = new Intent(PopupCal5.this, PopupInterval2.class);
				IntervalIntent.putExtra("change", hasDate2);
				IntervalIntent.putExtra("interval", interval);
				startActivityForResult(IntervalIntent, 1003);
			}
			else {
				Toast.makeText(PopupCal5.this, "마지막 생리 시작일을 먼저 입력해 주세요.", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Moves the cursor by beforeOrAfter months (0 keeps it), captures year, month and length, then
	 * sets the cursor to the first day so FoM reflects that day's weekday.
	 */
	public void CalendarDataSet(int beforeOrAfter) {
		Now.add(Calendar.MONTH, beforeOrAfter);
	
		Year = Now.get(Calendar.YEAR);
		Month = Now.get(Calendar.MONTH) + 1;
		Max = Now.getActualMaximum(Calendar.DAY_OF_MONTH);		
		Now.set(Year, Month - 1, Now.getMinimum(Calendar.DAY_OF_MONTH));
		FoM = Now.get(Calendar.DAY_OF_WEEK) + 6;
	}


	public void CalendarSet() {
		int datecount = 1;
		int i;
		GridData = new ArrayList<CalendarData>();
		final String onTitle[] = {	"일", "월", "화", "수", "목", "금", "토"};
		Cal = Calendar.getInstance();
		GridData.ensureCapacity(49);
		for(i = 0; i < 7; i++)
			GridData.add(new CalendarData(onTitle[i]));
		
		// Java months are 0-based, so Month - 2 selects the previous month, whose length gives the
		// trailing dates.
		Cal.set(Year, Month - 2, 1);
		int PreLastDate = Cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Example for a month starting on Wednesday: FoM is 10, verse becomes 3 - 1 = 2, and the
		// loop over i = 7, 8, 9 adds PreLastDate - 2, - 1 and 0; for a Sunday start FoM is 7 and
		// nothing is added.
		int verse = FoM % 7;
		verse--;
		// trailing days of the previous month, in ascending order
		for(i = 7; i < FoM; i++) {
			GridData.add(new CalendarData((Month - 1), (PreLastDate - verse), 1));
			verse--;
		}
		
		datecount = 1;
		// Each added day advances FoM, so afterwards FoM equals the number of cells so far, header
		// included.
		for(i = datecount; i <= Max; i++) {
			GridData.add(new CalendarData(Month, i, 2));
			FoM++;
		}
		
		Cal.set(Year, Month, 1);
		// Fills up to 49 cells; for a 31-day month starting Wednesday that is 7 + 3 + 31 = 41, so
		// 8 next-month days follow.
		for(i = FoM + 1; i <= 49; i++) {
			GridData.add(new CalendarData((Month + 1), (datecount), 3));
			datecount++;
		}
		// Dropping the seven header cells leaves 42, so a cell's index modulo 7 is its weekday
		// column.
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
		GridData.remove(0);
	}
	
	private void showDate() {
		TextView Cal5_SolarOrLunar = findViewById(R.id.TextView_Cal5_SolarOrLunar1);
		TextView Cal5_Date = findViewById(R.id.TextView_Cal5_Date1);
		if(type == true)
			Cal5_SolarOrLunar.setText("양력");
		else if(type == false) {
			if(leap == true)
				Cal5_SolarOrLunar.setText("음력(윤달)");
			else if(leap == false)
				Cal5_SolarOrLunar.setText("음력");				
		}
		
		// Month and day are zero-padded, giving year.MM.DD.
		Cal5_Date.setText(year + "." + makeDate(Integer.parseInt(month)) + "." + makeDate(Integer.parseInt(date)));
	}

	/**
	 * Pads to two digits: 7 becomes "07", while 12 stays "12".
	 */
	private String makeDate(int a) {
		if(a < 10)
			return "0" + a;
		else
			return "" + a;
	}

	private void showDayOfWeek() {
		TextView Cal5_Week = findViewById(R.id.TextView_Cal5_Week1);
		int Month, Date;
		if(type == true) {
			Month = Integer.parseInt(month);
			Date = Integer.parseInt(date);
		}
		else {
			LunarCalendar lc;
			if(leap == true)
				lc = new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 2, 1);
			else
				lc = new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 2, 0);
			Month = lc.get(2);
			Date = lc.get(3);
		}		
		int Day = 0;
		// Only cells flagged 2 belong to the shown month, so trailing and leading days from
		// neighbouring months with the same number are skipped.
		for(int i = 0; i < GridData.size(); i++) {
			if(GridData.get(i).getBeforeOrAfter() == 2 && GridData.get(i).getMonth() == Month && GridData.get(i).getDate() == Date) {
				// If no cell matches, Day stays 0 and the Sunday label is shown.
				Day = i % 7;
				break;
			}
		}
		switch(Day) {
		case 0:
			Cal5_Week.setTextColor(Color.RED);
			Cal5_Week.setText("日 (일)");
			break;
		case 1:
			Cal5_Week.setTextColor(Color.BLACK);
			Cal5_Week.setText("月 (월)");
			break;				
		case 2:
			Cal5_Week.setTextColor(Color.BLACK);
			Cal5_Week.setText("火 (화)");
			break;				
		case 3:
			Cal5_Week.setTextColor(Color.BLACK);
			Cal5_Week.setText("水 (수)");
			break;				
		case 4:
			Cal5_Week.setTextColor(Color.BLACK);
			Cal5_Week.setText("木 (목)");
			break;				
		case 5:
			Cal5_Week.setTextColor(Color.BLACK);
			Cal5_Week.setText("\uf90a (금)");
			break;
		case 6:
			Cal5_Week.setTextColor(Color.BLUE);
			Cal5_Week.setText("土 (토)");
			break;
		}
	}
	
	private void showInterval() {
		TextView Cal5_Interval = findViewById(R.id.TextView_Cal5_Interval);
		Cal5_Interval.setText(interval + "일");
	}
	
	private void makeResult() {
		int y, mo, d;
		y = Integer.parseInt(year);
		mo = Integer.parseInt(month);
		d = Integer.parseInt(date);
		Calendar Target = Calendar.getInstance();
		int firstYear, firstMonth, firstDate;
		
		if(type == true) {
			firstYear = y;
			firstMonth = mo;
			firstDate = d;
		}
		else {
			LunarCalendar lc;
			if(leap == true)
				lc = new LunarCalendar(y, mo, d, 2, 1);
			else 
				lc = new LunarCalendar(y, mo, d, 2, 0);
			// field 5 is 1 when the lunar date could be converted
			if(lc.get(5) == 1) {
				firstYear = lc.get(1);
				firstMonth = lc.get(2);
				firstDate = lc.get(3);
			}
			else {
				firstYear = y;
				firstMonth = mo;
				firstDate = d;				
			}
		}
		Target.set(firstYear, firstMonth - 1, firstDate);
		
		/******** 배란 예정일 ********/
		TextView Cal5_Result1 = findViewById(R.id.TextView_Cal5_Result1);
		// With a 28-day interval this lands 14 days after the start date.
		Target.add(Calendar.DATE, interval - 14);
		int year, month, date;
		year = Target.get(Calendar.YEAR);
		month = Target.get(Calendar.MONTH) + 1;
		date = Target.get(Calendar.DATE);
		if(type == true)
			Cal5_Result1.setText(year + "." + makeDate(month) + "." + makeDate(date));
		else {
			LunarCalendar lc = new LunarCalendar(year, month, date, 1, 0);
			int lunarYear, lunarMonth, lunarDate, lunarLeap;
			lunarYear = lc.get(1);
			lunarMonth = lc.get(2);
			lunarDate = lc.get(3);
			lunarLeap = lc.get(4);
			if(lunarLeap == 0)
				Cal5_Result1.setText(lunarYear + "." + makeDate(lunarMonth) + "." + makeDate(lunarDate) + " (음력)");
			else if(lunarLeap == 1)
				Cal5_Result1.setText(lunarYear + "." + makeDate(lunarMonth) + "." + makeDate(lunarDate) + " (윤달)");
		}
		
		
		/******** 가임기 ********/
		TextView Cal5_Result2 = findViewById(R.id.TextView_Cal5_Result2);
		// Target now sits 5 days before the first result, then moves 8 forward, giving a window
		// from day -5 to day +3 around it; with a 28-day interval that is days 9 to 17 after the
		// start.
		Target.add(Calendar.DATE, -5);
		int tmpYear1, tmpMonth1, tmpDate1;
		tmpYear1 = Target.get(Calendar.YEAR);
		tmpMonth1 = Target.get(Calendar.MONTH) + 1;
		tmpDate1 = Target.get(Calendar.DATE);
		
		Target.add(Calendar.DATE, 8);
		int tmpYear2, tmpMonth2, tmpDate2;
		tmpYear2 = Target.get(Calendar.YEAR);
		tmpMonth2 = Target.get(Calendar.MONTH) + 1;
		tmpDate2 = Target.get(Calendar.DATE);
		if(type == true)
			Cal5_Result2.setText(tmpYear1 + "." + makeDate(tmpMonth1) + "." + makeDate(tmpDate1) + "\n" + tmpYear2 + "." + makeDate(tmpMonth2) + "." + makeDate(tmpDate2));
		else {
			// Each end is converted separately because the two ends can fall in different lunar
			// months, one of them a leap month.
			LunarCalendar lc = new LunarCalendar(tmpYear1, tmpMonth1, tmpDate1, 1, 0);
			int lunarYear1, lunarMonth1, lunarDate1, lunarLeap1;
			lunarYear1 = lc.get(1);
			lunarMonth1 = lc.get(2);
			lunarDate1 = lc.get(3);
			lunarLeap1 = lc.get(4);
			
			LunarCalendar lc2 = new LunarCalendar(tmpYear2, tmpMonth2, tmpDate2, 1, 0);
			int lunarYear2, lunarMonth2, lunarDate2, lunarLeap2;
			lunarYear2 = lc2.get(1);
			lunarMonth2 = lc2.get(2);
			lunarDate2 = lc2.get(3);
			lunarLeap2 = lc2.get(4);
			
			if(lunarLeap1 == 1 && lunarLeap2 == 1)
				Cal5_Result2.setText(lunarYear1 + "." + makeDate(lunarMonth1) + "." + makeDate(lunarDate1) + " (윤달)" + "\n" 
									+ lunarYear2 + "." + makeDate(lunarMonth2) + "." + makeDate(lunarDate2) + " (윤달)");
			else if(lunarLeap1 == 1 && lunarLeap2 == 0)
				Cal5_Result2.setText(lunarYear1 + "." + makeDate(lunarMonth1) + "." + makeDate(lunarDate1) + " (윤달)" + "\n" 
									+ lunarYear2 + "." + makeDate(lunarMonth2) + "." + makeDate(lunarDate2) + " (음력)");
			else if(lunarLeap1 == 0 && lunarLeap2 == 1)
				Cal5_Result2.setText(lunarYear1 + "." + makeDate(lunarMonth1) + "." + makeDate(lunarDate1) + " (음력)" + "\n" 
									+ lunarYear2 + "." + makeDate(lunarMonth2) + "." + makeDate(lunarDate2) + " (윤달)");
			else if(lunarLeap1 == 0 && lunarLeap2 == 0)
				Cal5_Result2.setText(lunarYear1 + "." + makeDate(lunarMonth1) + "." + makeDate(lunarDate1) + " (음력)" + "\n" 
									+ lunarYear2 + "." + makeDate(lunarMonth2) + "." + makeDate(lunarDate2) + " (음력)");
		}
		
		/******** 다음 생리 예정일 ********/
		TextView Cal5_Result3 = findViewById(R.id.TextView_Cal5_Result3);
		// Target was moved by the earlier sections, so it is reset to the start date before adding
		// the full interval, for example start plus 28 days.
		Target.set(firstYear, firstMonth - 1, firstDate);
		Target.add(Calendar.DATE, interval);
		int year3, month3, date3;
		year3 = Target.get(Calendar.YEAR);
		month3 = Target.get(Calendar.MONTH) + 1;
		date3 = Target.get(Calendar.DATE);
		if(type == true)
			Cal5_Result3.setText(year3 + "." + makeDate(month3) + "." + makeDate(date3));
		else {
			LunarCalendar lc = new LunarCalendar(year3, month3, date3, 1, 0);
			int lunarYear, lunarMonth, lunarDate, lunarLeap;
			lunarYear = lc.get(1);
			lunarMonth = lc.get(2);
			lunarDate = lc.get(3);
			lunarLeap = lc.get(4);
			if(lunarLeap == 0)
				Cal5_Result3.setText(lunarYear + "." + makeDate(lunarMonth) + "." + makeDate(lunarDate) + " (음력)");
			else if(lunarLeap == 1)
				Cal5_Result3.setText(lunarYear + "." + makeDate(lunarMonth) + "." + makeDate(lunarDate) + " (윤달)");
		}
	}


	/**
	 * Results from either popup are ignored unless the popup returned RESULT_OK.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(resultCode == RESULT_OK) {
			switch(requestCode) {
			case 1001:
				hasDate = true;
				type = intent.getBooleanExtra("type", true);
				leap = intent.getBooleanExtra("leap", false);
				int Y, Mo, D;
				// Missing extras read as 0.
				Y = intent.getIntExtra("year", 0 );
				Mo = intent.getIntExtra("month", 0);
				D = intent.getIntExtra("date", 0);
				year = "" + Y;
				month = "" + Mo;
				date = "" + D;
				
				if(type == false) {
					LunarCalendar lc;
					if(leap == true)
						lc = new LunarCalendar(Y, Mo, D, 2, 1);
					else
						lc = new LunarCalendar(Y, Mo, D, 2, 0);
					
					// An unconvertible lunar date clears every pick and result; the break leaves
					// the switch before the grid is rebuilt.
					if(lc.get(5) == 1) {
						Y = lc.get(1);
						Mo = lc.get(2);
						D = lc.get(3);
					}
					else {
						reset();
						Toast.makeText(PopupCal5.this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
						break;
					}
				}
				// The grid must be built before showDayOfWeek, which looks the date up in
				// GridData.
				Now = Calendar.getInstance();
				Now.set(Y, Mo - 1, D);
				CalendarDataSet(0);
				CalendarSet();
				showDate();
				showDayOfWeek();
				// Results appear only once both inputs exist, so whichever popup returns second
				// triggers makeResult.
				if(hasDate == true && hasDate2 == true)
					makeResult();
				break;
			case 1003:
				hasDate2 = true;
				// Picking a new interval recomputes the results against the date already stored.
				interval = intent.getIntExtra("interval", 0);
				showInterval();
				if(hasDate == true && hasDate2 == true)
					makeResult();
				break;
			}
		}
	}
}
