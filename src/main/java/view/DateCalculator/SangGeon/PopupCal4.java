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

public class PopupCal4 extends Activity implements View.OnClickListener{
	private Calendar Now;
	private int Year, Month, Max, FoM;
	private ArrayList<CalendarData> GridData;
	private Calendar Cal;
	
	private boolean change;
	private boolean change2;
	private boolean type;
	private boolean type2;
	private boolean leap;
	private boolean leap2;
	private String year;
	private String year2;
	private String month;
	private String month2;
	private String date;
	private String date2;
	
	private BannerAdView adView = null;	// 애드핏 배너
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_cal4);
		
		initAdFit();	// 애드핏 설정
		setButtons();
		
		reset();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(adView != null)
			adView.resume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(adView != null)
			adView.pause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(adView != null) {
			adView.destroy();
			adView = null;
		}
	}
	
	/** 애드핏 설정 */
	private void initAdFit() {
		adView = findViewById(R.id.adview);
		adView.setAdListener(new AdListener() {
			
			@Override
			public void onAdFailed(int errorCode) {
			}
			
			@Override
			public void onAdLoaded() {
			}
			
			@Override
			public void onAdClicked() {
			}
		}); // Ad callback 설정 (optional)
		adView.setClientId("YOUR_ADFIT_CLIENT_ID");	// 애드핏 clientID 설정
		adView.setVisibility(View.VISIBLE);		// VISIBLE로 설정하면, 광고가 정상적으로 보입니다.
		adView.loadAd();						// 광고 로드
	}
	
	/** 초기화 */
	private void reset() {
		change = false;
		change2 = false;
		type = true;
		leap = false;
		year = "";
		month = "";
		date = "";
		type2 = true;
		leap2 = false;
		year2 = "";
		month2 = "";
		date2 = "";
	}
	
	/** 클릭이벤트 등록 */
	private void setButtons() {
		findViewById(R.id.TableLayout_Cal4_Calendar).setOnClickListener(this);
		findViewById(R.id.TableLayout_Cal4_Calendar2).setOnClickListener(this);
	}
	
	/** 클릭이벤트 처리 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.TableLayout_Cal4_Calendar:
				Intent intent = new Intent(this, PopupCalendar.class);
				intent.putExtra("change", change);
				intent.putExtra("type", type);
				intent.putExtra("leap", leap);
				intent.putExtra("year", year);
				intent.putExtra("month", month);
				intent.putExtra("date", date);
				// Request code 1001 is date 1 and 1002 is date 2. onActivityResult relies on these
				// same values.
				startActivityForResult(intent, 1001);
				break;
			case R.id.TableLayout_Cal4_Calendar2:
				// Date 2 can be picked only after date 1 has been accepted once. change becomes
				// true only on an OK result for request 1001.
				if(change) {
					Intent intent2 = new Intent(this, PopupCalendar.class);
					intent2.putExtra("change", change2);
					intent2.putExtra("type", type2);
					intent2.putExtra("leap", leap2);
					intent2.putExtra("year", year2);
					intent2.putExtra("month", month2);
					intent2.putExtra("date", date2);
					startActivityForResult(intent2, 1002);
				}
				else Toast.makeText(this, "'날짜1'을 먼저 입력해 주세요.", Toast.LENGTH_SHORT).show();
				break;
		}
	}
	
	/** 해당 월의 달력 정보의 핵심적인 데이터들 생성 */
	public void CalendarDataSet(int MonthPlus) {
		Now.add(Calendar.MONTH, MonthPlus);
		Year = Now.get(Calendar.YEAR);
		Month = Now.get(Calendar.MONTH)+1; 
		Max = Now.getActualMaximum(Calendar.DATE);
		Now.set(Year, Month-1, Now.getMinimum(Calendar.DATE));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so FoM is the grid index of day 1
		// after the 7 header cells. A month starting on Wednesday (4) gives FoM = 10, leaving
		// cells 7 to 9 for the previous month.
		FoM = Now.get(Calendar.DAY_OF_WEEK) + 6;
	}
	
	/** 달력 그리기 */
	public void CalendarSet() {
		String Week[] = {"일", "월", "화", "수", "목", "금", "토"};
		GridData = new ArrayList<>();
		Cal = Calendar.getInstance();	// 해당 month의 달력 자료를 얻기 위한 변수
		GridData.ensureCapacity(49);	// 7*7 칸
		for(int i=0; i<7; i++)
			GridData.add(new CalendarData(Week[i]));		// 일, 월, 화, 수, 목, 금, 토
		// Month is 1-based, so Month-2 is the previous month 0-based. For January this is -1,
		// which the lenient Calendar rolls to December of the prior year.
		Cal.set(Year, Month-2, 1);	// 전월 달력의 마지막 날짜를 알아내기 위해 set
		int LDom = Cal.getActualMaximum(Calendar.DAY_OF_MONTH);	// 전월 달력의 마지막 날짜 구하기
		// j starts FoM%7-1 days before the previous month's last day. With FoM = 10, that is
		// LDom-2, so the three lead cells read LDom-2, LDom-1, LDom. A Sunday start (FoM = 7) adds
		// no lead cells.
		int i=7, j=LDom-(FoM%7-1);
		while(i < FoM) {
			// 날짜, 전월, 달력일자 cell ADD
			GridData.add(new CalendarData(Month-1, j, 1));
			i++;
			j++;
		}
		for(i=1; i <= Max; i++) {
			// 날짜, 당월, 달력일자 cell ADD
			GridData.add(new CalendarData(Month, i, 2));
			// After this loop FoM equals GridData.size(). The next loop then pads to exactly 49
			// cells.
			FoM++;
		}
		Cal.set(Year, Month, 1);
		for(i=FoM+1, j=1; i<=49; i++, j++) {
			// 날짜, 다음월, 달력일자 cell ADD
			GridData.add(new CalendarData(Month+1, j, 3));
		}
		// The headers are dropped only after padding, so the 42 remaining cells begin on a Sunday.
		// showDayOfWeek depends on this through i % 7.
		for(i=0; i<7; i++) {
			GridData.remove(0);		// 요일 헤더 데이터 제거
		}
	}
	
	/** 날짜1, 날짜2의 (양력 or 음력)형태와 년.월.일을 보여줍니다. */
	private void showDate(int which)
	{
		boolean Type=false, Leap=false;
		String Year=""/*년*/, Month=""/*월*/, Day=""/*일*/;
		TextView solarOrLunar=null, date=null;
		
		if(which == 1){
			Type= type; Leap= leap;
			Year= this.year; Month= this.month; Day= this.date;
			
			solarOrLunar = findViewById(R.id.TextView_Cal4_SolarOrLunar1);
			date = findViewById(R.id.TextView_Cal4_Date1);
		}
		else if(which == 2){
			Type= type2; Leap= leap2;
			Year= this.year2; Month= this.month2; Day= this.date2;
			
			solarOrLunar = findViewById(R.id.TextView_Cal4_SolarOrLunar2);
			date = findViewById(R.id.TextView_Cal4_Date2);
		}
		
		if(Type)
			solarOrLunar.setText("양력");
		else{
			if(Leap)
				solarOrLunar.setText("음력(윤달)");
			else if(!Leap)
				solarOrLunar.setText("음력");
		}
		// parseInt throws on the empty strings set by reset(). It is reached only after a date has
		// been stored.
		date.setText(Year+"."+makeDate(Integer.parseInt(Month))+"."+makeDate(Integer.parseInt(Day)));
	}
	
	/** 요일을 보여줍니다. */
	private void showDayOfWeek(int which)
	{
		boolean Type=false, Leap=false;
		String Year=""/*년*/, Month=""/*월*/, Day=""/*일*/;
		TextView dayOfWeek=null;
		
		if(which == 1){
			Type = this.type; Leap = leap;
			Year = this.year; Month = this.month; Day = this.date;
			
			dayOfWeek = findViewById(R.id.TextView_Cal4_Week1);
		}
		else if(which == 2){
			Type = this.type2; Leap = leap2;
			Year = this.year2; Month = this.month2; Day = this.date2;
			
			dayOfWeek = findViewById(R.id.TextView_Cal4_Week2);
		}
		
		int Mo, Da;
		if(Type)/*양력*/{
			Mo = Integer.parseInt(Month);
			Da = Integer.parseInt(Day);
		}
		else/*음력*/{
			 LunarCalendar lc = null;
			 if(Leap/*윤달*/)
				lc = new LunarCalendar(Integer.parseInt(Year), Integer.parseInt(Month), Integer.parseInt(Day), 2, 1);
			 else/*평달*/
				lc = new LunarCalendar(Integer.parseInt(Year), Integer.parseInt(Month), Integer.parseInt(Day), 2, 0);
			
			 Mo = lc.get(2);	// 변환된 양력의 월
			 Da = lc.get(3);	// 변환된 양력의 일
		}
		
		int index = 0;	// 해당 월의 데이터 비교 위한 index
		for(int i=0; i<GridData.size(); i++){
			if(GridData.get(i).getBeforeOrAfter() == 2 && GridData.get(i).getMonth() == Mo && GridData.get(i).getDate() == Da) {
				// Position within the week, with 0 as Sunday. If no current-month cell matches,
				// index stays 0 and Sunday is shown.
				index = i % 7;	// 인덱스 구하기, 즉 힛갈리지 않게 맨 앞이 일요일일 때 index = 0
				break;
		   } 
		}
		switch(index){
			case 0:	// Index가 0인 경우
		    	dayOfWeek.setTextColor(Color.RED);
		    	dayOfWeek.setText("日 (일)");
		    	break;
			case 1:	// Index가 1인 경우
		    	dayOfWeek.setTextColor(Color.BLACK);
		    	dayOfWeek.setText("月 (월)");
		    	break;
			case 2:	// Index가 2인 경우
		    	dayOfWeek.setTextColor(Color.BLACK);
		    	dayOfWeek.setText("火 (화)");
		    	break;
			case 3:	// Index가 3인 경우
				dayOfWeek.setTextColor(Color.BLACK);
				dayOfWeek.setText("水 (수)");
				break;
			case 4:	// Index가 4인 경우
				dayOfWeek.setTextColor(Color.BLACK);
				dayOfWeek.setText("木 (목)");
				break;
			case 5:	// Index가 5인 경우
				dayOfWeek.setTextColor(Color.BLACK);
				dayOfWeek.setText("\uf90a (금)");
				break;
			case 6:	// Index가 6인 경우
		    	dayOfWeek.setTextColor(Color.BLUE);
		    	dayOfWeek.setText("土 (토)");
		    	break;
		}
	}
	
	/** 날짜(일, 월) 2자리 만들기 */
	private String makeDate(int day) {
		// Pads to two digits, so 7 becomes "07" and 12 stays "12".
		if(day < 10) return "0"+day;
		else return day+"";
	}
	
	/** 날짜1, 날짜2 차이를 구합니다. */
	private void makeResult(){
		// 날짜1 구하기
		int year_ = Integer.parseInt(this.year);
		int month_ = Integer.parseInt(this.month);
		int date_ = Integer.parseInt(this.date);
		int interval;
		
		if(!type){
			LunarCalendar lc = null;
			if(leap)
				lc = new LunarCalendar(year_, month_, date_, 2, 1);
			else
				lc = new LunarCalendar(year_, month_, date_, 2, 0);
			
			// Dates stored here already passed the check in onActivityResult, so conversion is
			// expected to succeed. If it fails, the lunar numbers are used as is.
			if(lc.get(5) == 1){
				year_ = lc.get(1);
				month_ = lc.get(2);
				date_ = lc.get(3);
			}
		}
		
		// 날짜2 구하기
		int year2_ = Integer.parseInt(this.year2);
		int month2_ = Integer.parseInt(this.month2);
		int date2_ = Integer.parseInt(this.date2);
		
		if(!type2){
			LunarCalendar lc = null;
			if(leap2)
				lc = new LunarCalendar(year2_, month2_, date2_, 2, 1);
			else
				lc = new LunarCalendar(year2_, month2_, date2_, 2, 0);
			
			if(lc.get(5) == 1){
				year2_ = lc.get(1);
				month2_ = lc.get(2);
				date2_ = lc.get(3);
			}
		}
		
		// 차이 구하기 (Calendar의 월은 0부터 시작)
		Calendar cal1 = Calendar.getInstance();
		cal1.set(year_, month_-1, date_, 0, 0);	// 시, 분 까지 강제로 셋팅
		Calendar cal2 = Calendar.getInstance();
		cal2.set(year2_, month2_-1, date2_, 0, 0);	// 시, 분 까지 강제로 셋팅
		// Dividing epoch milliseconds by 86,400,000 turns each date into a whole day count, so
		// only the day difference is left.
		long count1 = (cal1.getTimeInMillis() / (1000*60*60*24));
		long count2 = (cal2.getTimeInMillis() / (1000*60*60*24));
		
		// The larger date is always put first, so the interval shown is never negative. Equal
		// dates show "날짜2 - 날짜1 = 0 일".
		if(count1 > count2){
			interval = (int)(count1 - count2);
			((TextView)findViewById(R.id.TextView_Cal4_Interval)).setText("날짜1 - 날짜2 = "+interval+" 일");
		}
		else{
			interval = (int)(count2 - count1);
			((TextView)findViewById(R.id.TextView_Cal4_Interval)).setText("날짜2 - 날짜1 = "+interval+" 일");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled picker leaves all stored dates and views unchanged.
		if(resultCode == Activity.RESULT_OK)
		{
			int Year=0, Month=0, Date=0;
			int yearFin=0, monthFin=0, dateFin=0;
			
			if(requestCode == 1001)
			{
				change = true;	// 한번이라도 변경
				
				type = data.getBooleanExtra("type", true);	// 양력 = true / 음력 = false
				leap = data.getBooleanExtra("leap", false);	// 윤달 = true / 평달 = false
				
				Year = data.getIntExtra("year", 0);
				Month = data.getIntExtra("month", 0);
				Date = data.getIntExtra("date", 0);
				year = Year+"";
				month = Month+"";
				date = Date+"";
				
				yearFin = Year;
				monthFin = Month;
				dateFin = Date;
				
				if(!type)/*양력이 아닌, 음력이라면*/
				{
					LunarCalendar lc = null;
					if(leap)/*윤달*/
						lc = new LunarCalendar(Year, Month, Date, 2, 1);
					else/*평달*/
						lc = new LunarCalendar(Year, Month, Date, 2, 0);
					
					// A field 5 value of 1 is taken as a successful conversion. Otherwise
					// both dates are cleared, not just this one, and nothing is redrawn.
					if(lc.get(5) != 1){
						reset();
						Toast.makeText(this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// 변환된 양력 날짜로 다시 설정
					yearFin = lc.get(1);
					monthFin = lc.get(2);
					dateFin = lc.get(3);
				}
				
				// Now must be set before CalendarDataSet, which reads and moves it. CalendarSet
				// must run before showDayOfWeek, which searches GridData.
				Now = Calendar.getInstance();
				// Calendar months are 0-based, while monthFin is 1-based.
				Now.set(yearFin, monthFin-1, dateFin);
				
				CalendarDataSet(0);
				CalendarSet();
				
				showDate(1);
				showDayOfWeek(1);
				
				// ▼ 두가지 다 입력하는 순간
				if(change && change2){
					// The interval is recomputed whenever either date changes after both have been
					// set.
					makeResult();
				}
			}
			if(requestCode == 1002)
			{
				change2 = true;
				
				type2 = data.getBooleanExtra("type", true);
				leap2 = data.getBooleanExtra("leap", false);
				
				Year = data.getIntExtra("year", 0);
				Month = data.getIntExtra("month", 0);
				Date = data.getIntExtra("date", 0);
				year2 = Year+"";
				month2 = Month+"";
				date2 = Date+"";
				
				yearFin = Year;
				monthFin = Month;
				dateFin = Date;
				
				if(!type2)/*양력이 아닌, 음력이라면*/
				{
					LunarCalendar lc = null;
					if(leap2)/*윤달*/
						lc = new LunarCalendar(Year, Month, Date, 2, 1);
					else/*평달*/
						lc = new LunarCalendar(Year, Month, Date, 2, 0);
					
					if(lc.get(5) != 1){
						reset();
						Toast.makeText(this, "존재하지 않는 날짜입니다.", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// 변환된 양력 날짜로 다시 설정
					yearFin = lc.get(1);
					monthFin = lc.get(2);
					dateFin = lc.get(3);
				}
				
				Now = Calendar.getInstance();
				Now.set(yearFin, monthFin-1, dateFin);
				
				CalendarDataSet(0);
				CalendarSet();
				
				showDate(2);
				showDayOfWeek(2);
				
				// ▼ 두가지 다 입력하는 순간
				if(change && change2){
					makeResult();
				}
			}
		}
	}
}
