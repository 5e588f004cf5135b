/*
 * Shows a popup that computes a discharge date from an enlistment date and a service branch. The
 * user picks the date in PopupCalendar and the branch in PopupSelect, each launched for a result.
 * onActivityResult stores the answers in the shared fields and redraws once both are present.
 * makeResult then converts a lunar start date to solar, takes a day adjustment from getPeriod, and
 * shifts the date by the branch's months. It shows the end date in solar and lunar form, its
 * weekday and the days remaining, and a banner ad runs alongside, tied to the activity lifecycle.
 */
package view.DateCalculator.SangGeon;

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

import java.util.Calendar;

public class PopupCal8 extends Activity implements View.OnClickListener
{
    /**
     * Nulled in onDestroy so that the lifecycle callbacks skip the ad once it has been destroyed.
     */
    private BannerAdView adView = null;

	/**
	 * hasDate and hasSelect gate makeResult; type is true for a solar date, and leap marks a lunar
	 * leap month, read only when type is false.
	 */
	private boolean hasDate, hasSelect, type, leap;
	/**
	 * The chosen date is kept as the decimal strings written in onActivityResult, so each reader
	 * parses them back with Integer.parseInt.
	 */
	private String year, month, date;
	/**
	 * Index of the chosen branch, 0 to 4; the same index selects the label in showSelect and the
	 * case in getPeriod and makeResult.
	 */
	private int select;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.popup_cal8);

        // Must follow setContentView, because initAdFit looks up the banner view in the inflated
        // layout.
        initAdFit();
		setButtons();
		// Starts with no date, a solar type and branch 0, so no result is drawn until both popups
		// have returned.
		reset();
	}

    @Override
    public void onResume() {
        super.onResume();
        if(adView!=null) adView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(adView!=null) adView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(adView!=null) {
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
        // The banner needs a client id set before loadAd is called.
        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setVisibility(View.VISIBLE);
        //광고 요청
        adView.loadAd();
    }

	/**
	 * Restores the start state, including hasSelect, so a rejected date also clears any branch
	 * already chosen, and both must be picked again.
	 */
	private void reset()
	{
		hasDate = false;
		type = true;
		leap = false;
		year = "";
		month = "";
		date = "";
		hasSelect = false;
		select = 0;
	}

	private void setButtons()
	{
		findViewById(R.id.TableLayout_Cal8_Calendar).setOnClickListener(this);
		findViewById(R.id.TableLayout_Cal8_Kind).setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		Intent intent;

		switch (view.getId())
		{
		case R.id.TableLayout_Cal8_Calendar:
			
			// Sends the current state, flagged by "change", so the calendar popup can open on the
			// date already chosen; request code 1001 is matched in onActivityResult.
			intent = new Intent(this, PopupCalendar.class);

			intent.putExtra("change", hasDate);
			intent.putExtra("type", type);
			intent.putExtra("leap", leap);
			intent.putExtra("year", year);
			intent.putExtra("month", month);
			intent.putExtra("date", date);
			
			startActivityForResult(intent, 1001);
			
			break;

		case R.id.TableLayout_Cal8_Kind:

			// The branch picker opens only after a date is stored; otherwise a toast asks for the
			// enlistment date first.
			if (hasDate == true)
			{
				intent = new Intent(this, PopupSelect.class);
				
				startActivityForResult(intent, 1004);
			}
			else
			{
				Toast.makeText(this, "입대 일자를 먼저 입력해주세요.", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void showDate()
	{
		TextView TextView_SolarOrLunar = findViewById(R.id.TextView_Cal8_SolarOrLunar1);
		TextView TextView_Date = findViewById(R.id.TextView_Cal8_Date1);
		
		// The label shows solar, lunar, or lunar leap month, based on type and leap.
		if (type == true)
		{
			TextView_SolarOrLunar.setText("양력");
		}
		else if (type == false)
		{
			if (leap == true)
			{
				TextView_SolarOrLunar.setText("음력(윤달)");
			}
			else if (leap == false)
			{
				TextView_SolarOrLunar.setText("음력");
			}
		}

		// Month and day are padded to two digits, so a month of 3 and a day of 9 display as
		// year.03.09.
		TextView_Date.setText(year + "." + makeDate(Integer.parseInt(month)) + "." + makeDate(Integer.parseInt(date)));
	}

	/**
	 * Pads values below 10 with a leading zero, for example 7 becomes "07" and 12 stays "12".
	 */
	private String makeDate(int Date)
	{
		String result;

		if (Date < 10)
		{
			result = "0" + Date;
		}
		else
		{
			result = "" + Date;
		}

		return result;
	}

	private void showDayOfWeek()
	{
		TextView TextView_Week;
		Calendar cal;

		int temp;
		int year2, month2, date2;

		// A solar date is used as entered; a lunar one is converted first so the weekday is looked
		// up on the solar calendar.
		if (type == true)
		{
			year2 = Integer.parseInt(year);
			month2 = Integer.parseInt(month);
			date2 = Integer.parseInt(date);
		}
		else
		{
			LunarCalendar lcal;
			
			if (leap == true)
			{
				lcal = new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 2, 1);
			}
			else
			{
				lcal = new LunarCalendar(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(date), 2, 0);
			}
			
			// LunarCalendar fields: 1 = year, 2 = month, 3 = day
			year2 = lcal.get(1);
			month2 = lcal.get(2);
			date2 = lcal.get(3);
		}
		
		TextView_Week = findViewById(R.id.TextView_Cal8_Week1);
		cal = Calendar.getInstance();
		// Calendar months are zero-based, hence month2 - 1.
		cal.set(year2, month2 -1, date2, 0, 0);
		
		temp = cal.get(Calendar.DAY_OF_WEEK);

		// Sunday is drawn in red, Saturday in blue, and the other days in black.
		switch (temp)
		{
		case Calendar.SUNDAY:
			TextView_Week.setTextColor(Color.RED);
			TextView_Week.setText("日 (일)");
			break;
			
		case Calendar.MONDAY:
			TextView_Week.setTextColor(Color.BLACK);
			TextView_Week.setText("月 (월)");
			break;
			
		case Calendar.TUESDAY:
			TextView_Week.setTextColor(Color.BLACK);
			TextView_Week.setText("火 (화)");
			break;
			
		case Calendar.WEDNESDAY:
			TextView_Week.setTextColor(Color.BLACK);
			TextView_Week.setText("水 (수)");
			break;
			
		case Calendar.THURSDAY:
			TextView_Week.setTextColor(Color.BLACK);
			TextView_Week.setText("木 (목)");
			break;
			
		case Calendar.FRIDAY:
			TextView_Week.setTextColor(Color.BLACK);
			TextView_Week.setText("\uf90a (금)");
			break;
			
		case Calendar.SATURDAY:
			TextView_Week.setTextColor(Color.BLUE);
			TextView_Week.setText("土 (토)");
			break;
		}
	}

	/**
	 * Array order must match the select indexes used by getPeriod and makeResult; an index outside
	 * 0 to 4 throws.
	 */
	private void showSelect()
	{
		String[] select2_String =
			{
				"육군 / 전의경", "해군", "공군", "해병", "공익근무요원"
			};
		
		TextView TextView_Kind = findViewById(R.id.TextView_Cal8_Kind);
		
		TextView_Kind.setText(select2_String[select]);
	}

	private void makeResult()
	{
		TextView TextView_SolarOrLunar2 = findViewById(R.id.TextView_Cal8_SolarOrLunar2);
		TextView TextView_Date2 = findViewById(R.id.TextView_Cal8_Date2);
		TextView TextView_Week2 = findViewById(R.id.TextView_Cal8_Week2);
		
		TextView TextView_SolarOrLunar3 = findViewById(R.id.TextView_Cal8_SolarOrLunar3);
		TextView TextView_Date3 = findViewById(R.id.TextView_Cal8_Date3);
		
		Calendar cal;
		LunarCalendar lcal;
		
		int period;

		// Starts from the stored values; for a lunar entry they are replaced by the solar ones
		// only when the conversion succeeds, otherwise they pass on unchanged.
		int year2 = Integer.parseInt(year), month2 = Integer.parseInt(month), date2 = Integer.parseInt(date);

		if (type == false)
		{
			if (leap == true)
			{
				lcal = new LunarCalendar(year2, month2, date2, 2, 1);
			}
			else
			{
				lcal = new LunarCalendar(year2, month2, date2, 2, 0);
			}

			// Field 5 is a conversion flag, not a day. Only 1 replaces the lunar
			// values with the solar ones.
			if (lcal.get(5) == 1)
			{
				year2 = lcal.get(1);
				month2 = lcal.get(2);
				date2 = lcal.get(3);
			}
		}

		period = getPeriod(year2, month2, date2);
		
		// -1 from getPeriod means the start date falls before the branch's first threshold; the
		// toast reports that service is already over and the result fields are cleared.
		if (period == -1)
		{
			Toast.makeText(this, "이미 전역이 완료 되었습니다.", Toast.LENGTH_SHORT).show();
			
			TextView_SolarOrLunar2.setText("");
			TextView_Date2.setText("");
			TextView_Week2.setText("");
			
			TextView_SolarOrLunar3.setText("");
			TextView_Date3.setText("");
		}
		else
		{
			cal = Calendar.getInstance();
			cal.set(year2, month2 -1, date2, 0, 0, 0);

			// The end date is the start plus 24 months (branches 0 and 3), 26 (1 and 4) or 27 (2).
			// It is then reduced by 3 months, or 2 for branch 4, when period is 0, or by period
			// days otherwise. For example, branch 1 with period 0 gives +26 - 3 = 23 months.
			switch (select)
			{
			case 0:
			case 3:
				cal.add(Calendar.MONTH, 24);
				
				if (period == 0)
				{
					cal.add(Calendar.MONTH, -3);
				}
				else
				{
					cal.add(Calendar.DATE, -period);
				}
				break;
				
			case 1:
				cal.add(Calendar.MONTH, 26);

				if (period == 0)
				{
					cal.add(Calendar.MONTH, -3);
				}
				else
				{
					cal.add(Calendar.DATE, -period);
				}
				break;
				
			case 2:
				cal.add(Calendar.MONTH, 27);
				
				if (period == 0)
				{
					cal.add(Calendar.MONTH, -3);
				}
				else
				{
					cal.add(Calendar.DATE, -period);
				}
				break;
				
			case 4:
				cal.add(Calendar.MONTH, 26);
				
				if (period == 0)
				{
					cal.add(Calendar.MONTH, -2);
				}
				else
				{
					cal.add(Calendar.DATE, -period);
				}
				break;
			}
			
			// One more day is taken off, so with branch 0 and a period of 88 the end is start + 24
			// months - 88 days - 1 day.
			cal.add(Calendar.DATE, -1);

			year2 = cal.get(Calendar.YEAR);
			month2 = cal.get(Calendar.MONTH) + 1;
			date2 = cal.get(Calendar.DATE);

			TextView_SolarOrLunar2.setText("양력");
			TextView_Date2.setText(year2 + "." + makeDate(month2) + "." + makeDate(date2));

			// Today is truncated to midnight so that both values below count whole days.
			Calendar now_cal = Calendar.getInstance();

			now_cal.set(now_cal.get(Calendar.YEAR), now_cal.get(Calendar.MONTH), now_cal.get(Calendar.DATE), 0, 0, 0);
			// Re-setting cal clears the time fields left over from the additions before it is
			// compared with today.
			cal.set(year2, month2 - 1, date2, 0, 0, 0);

			// Dividing epoch milliseconds by 86,400,000 gives a day number; the difference is the
			// number of days until the end date.
			long now_date = now_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
			long cal_date = cal.getTimeInMillis() / (24 * 60 * 60 * 1000);

			long day = cal_date - now_date;

			TextView TextView_Rest = findViewById(R.id.TextView_Cal8_Rest);

			// An end date of today or earlier shows 0 days rather than a negative count.
			if (day <= 0)
			{
				TextView_Rest.setText("0 일");
			}
			else
			{
				TextView_Rest.setText(day + " 일");
			}

			int temp = cal.get(Calendar.DAY_OF_WEEK);

			switch (temp)
			{
			case Calendar.SUNDAY:
				TextView_Week2.setTextColor(Color.RED);
				TextView_Week2.setText("日 (일)");
				break;
				
			case Calendar.MONDAY:
				TextView_Week2.setTextColor(Color.BLACK);
				TextView_Week2.setText("月 (월)");
				break;
				
			case Calendar.TUESDAY:
				TextView_Week2.setTextColor(Color.BLACK);
				TextView_Week2.setText("火 (화)");
				break;
				
			case Calendar.WEDNESDAY:
				TextView_Week2.setTextColor(Color.BLACK);
				TextView_Week2.setText("水 (수)");
				break;
				
			case Calendar.THURSDAY:
				TextView_Week2.setTextColor(Color.BLACK);
				TextView_Week2.setText("木 (목)");
				break;
				
			case Calendar.FRIDAY:
				TextView_Week2.setTextColor(Color.BLACK);
				TextView_Week2.setText("\uf90a (금)");
				break;
				
			case Calendar.SATURDAY:
				TextView_Week2.setTextColor(Color.BLUE);
				TextView_Week2.setText("土 (토)");
				break;
			}

			// Converts the solar end date back to lunar with mode 1, the opposite of the mode 2
			// used for lunar input; fields 1 to 5 are then read the same way.
			lcal = new LunarCalendar(year2, month2, date2, 1, 0);

			year2 = lcal.get(1);
			month2 = lcal.get(2);
			date2 = lcal.get(3);
			// field 4: leap month flag
			temp = lcal.get(4);
			
			if (temp == 1)
			{
				TextView_SolarOrLunar3.setText("음력(윤달)");
			}
			else if (temp == 0)
			{
				TextView_SolarOrLunar3.setText("음력");
			}
			
			// A flag of 0 means the conversion failed; the lunar date shows "-" and a toast gives
			// the supported lunar range.
			if (lcal.get(5) == 0)
			{
				TextView_Date3.setText("-");
				
				Toast.makeText(this, "음력 1801년 01월부터 2101년 12월까지 지원됩니다.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				TextView_Date3.setText(year2 + "." + makeDate(month2) + "." + makeDate(date2));
			}
		}
	}

	/**
	 * Returns a day adjustment for the given solar start date and the current select. It is -1
	 * before the branch's first threshold, one fixed count for each later band, and 0 from the
	 * last threshold on. Each nested test moves to the next threshold only when the date is not
	 * before the current one.
	 */
	private int getPeriod(int year, int month, int date)
	{
		long now_date, cal_date;
		
		Calendar cal, standard_cal;

		int result = 0;

		cal = Calendar.getInstance();
		// Both sides are reduced to whole day numbers, so only the calendar day decides which band
		// applies.
		cal.set(year, month - 1, date, 0, 0, 0);

		now_date = cal.getTimeInMillis() / (24 * 60 * 60 * 1000);

		standard_cal = Calendar.getInstance();
		
		switch (select)
		{
		case 0:	// 육군 / 전의경
		case 3:	// 해병
			
			// Calendar months are zero-based here too, so a month argument of 10 is the eleventh
			// month.
			standard_cal.set(2010, 10, 21, 0, 0, 0);
			cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
			
			if (now_date < cal_date)
			{
				result = -1;
			}
			else
			{
				standard_cal.set(2010, 11, 12, 0, 0, 0);
				cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
				
				if (now_date < cal_date)
				{
					result = 86;
				}
				else
				{
					standard_cal.set(2011, 0, 2, 0, 0, 0);
					cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
					
					if (now_date < cal_date)
					{
						result = 87;
					}
					else
					{
						standard_cal.set(2011, 0, 16, 0, 0, 0);
						cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
						
						if (now_date < cal_date)
						{
							result = 88;
						}
						else
						{
							standard_cal.set(2011, 0, 30, 0, 0, 0);
							cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
							
							if (now_date < cal_date)
							{
								result = 89;
							}
							else
							{
								standard_cal.set(2011, 1, 13, 0, 0, 0);
								cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
								
								if (now_date < cal_date)
								{
									result = 90;
								}
								else
								{
									standard_cal.set(2011, 1, 27, 0, 0, 0);
									cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
									
									if (now_date < cal_date)
									{
										result = 91;
									}
									else
									{
										standard_cal.set(2011, 1, 27, 0, 0, 0);
										cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
										
										// Last band: the threshold just set is not compared again,
										// and 0 tells makeResult to subtract whole months instead
										// of days.
										result = 0;
									}
								}
							}
						}
					}
				}
			}
			
			break;
			
		case 1:	// 해군
			
			standard_cal.set(2010, 10, 23, 0, 0, 0);
			cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
			
			if (now_date < cal_date)
			{
				result = -1;
			}
			else
			{
				standard_cal.set(2010, 11, 14, 0, 0, 0);
				cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
				
				if (now_date < cal_date)
				{
					result = 89;
				}
				else
				{
					standard_cal.set(2011, 0, 3, 0, 0, 0);
					cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
					
					if (now_date < cal_date)
					{
						result = 90;
					}
					else
					{
						standard_cal.set(2011, 0, 3, 0, 0, 0);
						cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
						
						result = 0;
					}
				}
			}
			
			break;
			
		case 2:	// 공군
			
			standard_cal.set(2010, 10, 13, 0, 0, 0);
			cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
			
			if (now_date < cal_date)
			{
				result = -1;
			}
			else
			{
				standard_cal.set(2010, 11, 4, 0, 0, 0);
				cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
				
				if (now_date < cal_date)
				{
					result = 90;
				}
				else
				{
					standard_cal.set(2010, 11, 25, 0, 0, 0);
					cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
					
					if (now_date < cal_date)
					{
						result = 91;
					}
					else
					{
						standard_cal.set(2011, 0, 1, 0, 0, 0);
						cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
						
						if (now_date < cal_date)
						{
							result = 92;
						}
						else
						{
							standard_cal.set(2011, 0, 1, 0, 0, 0);
							cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
							
							result = 0;
						}
					}
				}
			}
			
			break;
			
		case 4:	// 공익근무요원
			
			standard_cal.set(2010, 10, 24, 0, 0, 0);
			cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
			
			if (now_date < cal_date)
			{
				result = -1;
			}
			else
			{
				standard_cal.set(2010, 11, 22, 0, 0, 0);
				cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
				
				if (now_date < cal_date)
				{
					result = 67;
				}
				else
				{
					standard_cal.set(2011, 0, 1, 0, 0, 0);
					cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
					
					if (now_date < cal_date)
					{
						result = 68;
					}
					else
					{
						standard_cal.set(2011, 0, 1, 0, 0, 0);
						cal_date = standard_cal.getTimeInMillis() / (24 * 60 * 60 * 1000);
						
						result = 0;
					}
				}
			}
			
			break;
		}
		
		return result;
	}

	/**
	 * Results arrive here from both popups; anything but RESULT_OK, such as a cancel, leaves the
	 * state unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);

		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case 1001:	// 날짜
				
				// Set before validation; each rejection path calls reset, which clears it again.
				hasDate = true;

				type = intent.getBooleanExtra("type", true);
				leap = intent.getBooleanExtra("leap", false);

				int year2 = intent.getIntExtra("year", 0);
				int month2 = intent.getIntExtra("month", 0);
				int date2 = intent.getIntExtra("date", 0);

				// Stored as strings, so the other methods re-parse them; year2 to date2 may be
				// replaced below by solar values for the range check only.
				year = "" + year2;
				month = "" + month2;
				date = "" + date2;

				if (type == false)
				{
					LunarCalendar lcal;
					
					if (leap == true)
					{
						lcal = new LunarCalendar(year2, month2, date2, 2, 1);
					}
					else
					{
						lcal = new LunarCalendar(year2, month2, date2, 2, 0);
					}

					// Field 5 equal to 1 means the lunar date exists; otherwise the state is
					// cleared and the break leaves the switch without drawing.
					if (lcal.get(5) == 1)
					{
						year2 = lcal.get(1);
						month2 = lcal.get(2);
						date2 = lcal.get(3);
					}
					else
					{
						reset();
						
						Toast.makeText(this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
						
						break;
					}
				}

				Calendar cal = Calendar.getInstance();
				Calendar cal2 = Calendar.getInstance();

				// Rejects any start day earlier than a fixed cutoff day; the check compares whole
				// day numbers built the same way as in getPeriod.
				cal.set(2010, 10, 24, 0, 0, 0);
				cal2.set(year2, month2 - 1, date2, 0, 0, 0);

				if (cal.getTimeInMillis() / (24 * 60 * 60 * 1000) > cal2.getTimeInMillis() / (24 * 60 * 60 * 1000))
				{
					reset();
					
					Toast.makeText(this, "2010년 11월 24일 이후로 입력해 주세요.", Toast.LENGTH_SHORT).show();
					
					// This break also leaves the switch, so showDate and makeResult are skipped
					// for a rejected date.
					break;
				}

				showDate();
				showDayOfWeek();

				// hasDate is already true here, so the result is redrawn only if a branch was
				// chosen earlier.
				if ((hasDate == true) && (hasSelect == true))
				{
					makeResult();
				}
				
				break;

			case 1004:	// 입대 종류
				
				hasSelect = true;
				
				// A missing extra falls back to branch 0.
				select = intent.getIntExtra("select", 0);
				
				showSelect();
				
				// Choosing the branch after the date triggers the calculation; choosing it first
				// waits until a date arrives.
				if ((hasDate == true) && (hasSelect == true))
				{
					makeResult();
				}
				
				break;
			}
		}
	}
}
