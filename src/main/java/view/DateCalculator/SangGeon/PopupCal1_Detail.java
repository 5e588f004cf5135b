package view.DateCalculator.SangGeon;

import Class.DateCalculator.SangGeon.DayCheck;
import Class.DateCalculator.SangGeon.LunarCalendar;
import Class.DateCalculator.SangGeon.MakeMemorialDays;
import Class.DateCalculator.SangGeon.MemorialDay;
import Class.DateCalculator.SangGeon.UserMemorialDays;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public class PopupCal1_Detail extends Activity implements View.OnClickListener {

	// 선택된 항목의 위치(요일 계산용)
	private int position;
	private int year, month, date;

	// LunarCalendar 객체
	// get(1): 년, get(2): 월, get(3): 일, get(4): 윤달 여부
	private LunarCalendar lunar;

	// 기념일들을 담아놓는 ArrayList
	private ArrayList<MemorialDay> memorialDays;

	private ArrayList<UserMemorialDays> userMemorialDays;

	private Dialog dialog; // 대화상자
	private AlertDialog.Builder builder; // 대화상자를 만드는 빌더

	private DayCheck check; // 입력된 날짜가 공휴일인지 변환되는 클래스

	// 어댑터뷰에 모든 기념일들을 순차적으로 붙여주기위해 인스턴스 변수로 생성
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_cal1_detail);

		// 대화 상자를 생성한다.
		setDialog();

		// 버튼 구성
		setButtons();

		// 리스트뷰 설정
		setList();

		// 대화 상자를 보여준다.
		dialog.show();

		// Thread를 시작하여 시간이 소요되는 작업을 처리한다.
		MyThread thread = new MyThread();
		thread.start();
	}

	/**
	 * Runs the intent read, lunar conversion and holiday lookup off the UI thread. The order
	 * matters: checkDate reads year, month and date, and setMemorialDays reads lunar and check.
	 */
	class MyThread extends Thread {
		public MyThread() {
		}

		@Override
		public void run() {
			getDateFromIntent(); // 선택된 날짜정보를 인텐트에서 추출
			checkDate(); // 선택된 날짜가 공휴일인지 아닌지를 검사

			setMemorialDays(); // 모든 기념일을 담은 리스트생성

			// 대화 상자를 없앤다.
			Message msg = handler.obtainMessage();
			// The message carries no data. It only signals that the fields are filled, so the UI
			// thread can render them and close the progress dialog.
			handler.sendMessage(msg);
		}
	} // end MyThread

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this activity, so
	 * handleMessage runs on the UI thread. Views are touched only here, never from MyThread.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showDayOfWeek(); // 요일 보여주기
			showSolarDate(); // 양력날짜 보여주기
			showLunarDate(); // 음력날짜 보여주기

			printList(); // 어댑터뷰에 붙이기

			dialog.dismiss();
		}
	};

	@Override
	protected void onDestroy() {
		// A later handleMessage then finds the dialog already dismissed, which does nothing.
		dialog.dismiss();
		super.onDestroy();
	}

	// --------------------------------------------------------------------------------------------
	// 어댑터뷰를 설정
	// --------------------------------------------------------------------------------------------
	private void setList() {
		list = findViewById(R.id.ListView_Detail);
		// 해당 번째의 항목을 클릭하면 아무런 동작도 없음
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	// --------------------------------------------------------------------
	// 작업 중에 보여줄 취소할 수 없는 진행 대화 상자를 생성
	// --------------------------------------------------------------------
	private void setDialog() {
		builder = new AlertDialog.Builder(this);
		// Non-cancelable, so the progress dialog stays up until handleMessage dismisses it once
		// the data is ready.
		builder.setCancelable(false);
		builder.setView(R.layout.progress);
		dialog = builder.create();
	}

	// ----------------------------------------------------------------
	// 최종적으로 기념일들이 완성된 ArrayList를 어댑터뷰에 붙인다.
	// ----------------------------------------------------------------
	private void printList() {
		// Built on the UI thread after MyThread has filled userMemorialDays.
		DataAdapter adapter = new DataAdapter(this,
				R.layout.popup_cal1_detail_p, userMemorialDays);
		list.setAdapter(adapter);

	}

	// --------------------------------------------------------------------------------
	// 선택된 날짜가 공휴일이면 해당 공휴일을 기념일 목록에 추가함
	// 설날 연휴와 추석 연휴에는 메모를 함께 넣는다.
	// --------------------------------------------------------------------------------
	private void setMemorialDays() {
		// 사용자가 선택한 날짜에 해당하는 기념일을 담는 ArrayList
		userMemorialDays = new ArrayList<UserMemorialDays>();

		// On a non-holiday the list stays empty but non-null, so printList still gets a valid
		// list.
		if (check.isCheck() == false)
			return;

		// 공휴일이 양력 기준이면 양력 날짜로 추가
		if (check.getSolarOrLunar() == 1) {
			// A solar holiday keeps the solar date with flag 1. Lunar holidays below store the
			// lunar year, month and day with flag 2.
			userMemorialDays.add(new UserMemorialDays(0, 0, 1, year, month,
					date, 1, 0, check.getName(), ""));
			// 공휴일이 음력 기준이면
		} else if (check.getSolarOrLunar() == 2) {

			// 설날 연휴인 경우
			if ((lunar.get(2) == 12 && lunar.get(3) == 29)
					|| (lunar.get(2) == 12 && lunar.get(3) == 30)
					|| (lunar.get(2) == 1 && lunar.get(3) == 1)
					|| (lunar.get(2) == 1 && lunar.get(3) == 2)) {
				userMemorialDays.add(new UserMemorialDays(0, 0, 1, lunar
						.get(1), lunar.get(2), lunar.get(3), 2, 0, check
						.getName(), "설날 연휴"));
			}
			// 추석 연휴인 경우
			else if ((lunar.get(2) == 8 && lunar.get(3) == 14)
					|| (lunar.get(2) == 8 && lunar.get(3) == 15)
					|| (lunar.get(2) == 8 && lunar.get(3) == 16)) {
				userMemorialDays.add(new UserMemorialDays(0, 0, 1, lunar
						.get(1), lunar.get(2), lunar.get(3), 2, 0, check
						.getName(), "추석 연휴"));
			}
			// 연휴가 아닐경우 일반적인 음력 추가
			else {
				userMemorialDays.add(new UserMemorialDays(0, 0, 1, lunar
						.get(1), lunar.get(2), lunar.get(3), 2, 0, check
						.getName(), ""));
			}
		}
	}

	// --------------------------------------------------------------------------------
	// 양력 날짜를 보여줌
	// --------------------------------------------------------------------------------
	private void showSolarDate() {
		TextView strSolarDate = findViewById(R.id.TextView_Detail_Solar);
		strSolarDate.setText(year + "." + makeDate(month) + "." + makeDate(date));
	}

	// --------------------------------------------------------------------------------
	// 음력 날짜를 보여줌
	// --------------------------------------------------------------------------------
	private void showLunarDate() {
		TextView strLunarDate = findViewById(R.id.TextView_Detail_Lunar);
		strLunarDate.setText(lunar.get(1) + "."
				+ makeDate(lunar.get(2)) + "."
				+ makeDate(lunar.get(3)));

		TextView str2 = findViewById(R.id.TextView_Detail_Lunar2);
		// 만약 해당일이 윤달이었다면
		if (lunar.get(4) == 1) {
			str2.setText("음력(윤달)");
		} else {
			str2.setText("음력");
		}
	}

	// 요일을 지정하여 표시하고 요일에 따라 글자색을 지정함
	private void showDayOfWeek() {
		TextView strDate = findViewById(R.id.TextView_Detail_Week);

		// Index 0 maps to Sunday and 6 to Saturday. A missing position extra defaults to 0, which
		// shows Sunday.
		switch (position % 7) {
		case 0:
			// 일요일 붉은색 출력
			strDate.setTextColor(Color.RED);
			strDate.setText("日 (일)");
			break;
		case 1:
			// 월요일 검은색 출력
			strDate.setTextColor(Color.BLACK);
			strDate.setText("月 (월)");
			break;
		case 2:
			// 화요일 검은색 출력
			strDate.setTextColor(Color.BLACK);
			strDate.setText("火 (화)");
			break;
		case 3:
			// 수요일 검은색 출력
			strDate.setTextColor(Color.BLACK);
			strDate.setText("水 (수)");
			break;
		case 4:
			// 목요일 검은색 출력
			strDate.setTextColor(Color.BLACK);
			strDate.setText("木 (목)");
			break;
		case 5:
			// 금요일 검은색 출력
			strDate.setTextColor(Color.BLACK);
			strDate.setText("\uf90a (금)");
			break;
		case 6:
			// 토요일 푸른색 출력
			strDate.setTextColor(Color.BLUE);
			strDate.setText("土 (토)");
			break;
		}

		// 만약 해당날짜가 공휴일이면 무조건 붉은색으로 표시
		if (check.isHoliday()) {
			strDate.setTextColor(Color.RED);
		}
	} // 요일끝

	// 10 미만의 수에는 앞에 0을 붙여주는 메소드(날짜용)
	private String makeDate(int date) {
		// Pads one-digit values to two characters, for example 5 becomes "05" and 12 stays "12".
		if (date < 10)
			return "0" + date;
		else
			return "" + date;
	}

	// --------------------------------------------------------
	// 입력된 날짜가 공휴일인지 아닌지를 구별함
	// --------------------------------------------------------
	private void checkDate() {
		// 선택된 양력 날짜를 기준으로 음력 날짜를 구함
		lunar = new LunarCalendar(year, month, date, 1, 0);
		memorialDays = MakeMemorialDays.make();
		// 공휴일인지를 판별해주는 isHoliday함수를 돌려서 체크함
		check = new DayCheck(); // 공휴일이 아닌 걸로 초기화

		// This replaces the default DayCheck above, so check is never null when the handler reads
		// it.
		check = isHoliday(year, month, date, lunar.get(2),
				lunar.get(3), lunar.get(4));

	}

	// --------------------------------------------------------------------------------
	// 입력된 양력날짜나 음력 날짜가 공휴일인지 아닌지를 알아내는 메소드
	// MemorialDay의 isHoliday함수를 이용하여 알아냄
	// --------------------------------------------------------------------------------
	private DayCheck isHoliday(int year, int month, int date, int lunarMonth,
			int lunarDate, int lunarLeapMonth) {
		DayCheck check = new DayCheck();

		// The first entry whose check is true wins, so the order of memorialDays decides which
		// holiday is reported. An empty list returns the default DayCheck.
		for (int i = 0; i < memorialDays.size(); i++) {
			check = memorialDays.get(i).isHoliday(year, month, date,
					lunarMonth, lunarDate, lunarLeapMonth, false);
			if (check.isCheck()) {
				return check;
			}
		}

		// 이곳을 지났다면 공휴일이 아니라는 의미이므로 마지막 검사 결과를 리턴
		return check;
	}

	// --------------------------------------------------------------------------------
	// 인자로 받은 날짜정보를 인텐트에서 꺼낸다.
	// --------------------------------------------------------------------------------
	private void getDateFromIntent() {
		Intent intent = getIntent();
		// Missing extras fall back to 0.
		year = intent.getIntExtra("year", 0);
		month = intent.getIntExtra("month", 0);
		date = intent.getIntExtra("date", 0);
		position = intent.getIntExtra("position", 0);
	}

	// --------------------------------------------------------------------------------
	// 버튼 설정
	// --------------------------------------------------------------------------------
	private void setButtons() {
		Button btn = findViewById(R.id.Button_Detail_Cancel);
		btn.setOnClickListener(this);
	}

	// 버튼 클릭시 처리
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_Detail_Cancel:
			// 이전 Activity로 돌아가도록 finish해줌
			finish();
			break;
		default:
			break;
		}
	}

	// --------------------------------------------------------------------------------
	// ArrayList에 저장된 항목들을 어댑터뷰에 출력하는 작업을 수행하는 Adapter
	// 각 항목의 구성요소를 직접 채우기 위해 getView메소드를 구현함
	// --------------------------------------------------------------------------------
	public class DataAdapter extends ArrayAdapter<UserMemorialDays> {
		private ArrayList<UserMemorialDays> items;

		public DataAdapter(Context context, int textViewResourceId,
				ArrayList<UserMemorialDays> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView; // 해당하는 항목을 저장할 뷰
			// Inflates only when no recycled row is offered. A reused row keeps its old text and
			// colors until they are set below.
			if (v == null) { // 재사용할 뷰가 없다면 만들어줌
				LayoutInflater li = (LayoutInflater) getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
				v = li.inflate(R.layout.popup_cal1_detail_p, null);
			}
			// This reads the same list that was handed to the superclass, so position matches the
			// adapter's count.
			UserMemorialDays item = items.get(position); // ArrayList안에 해당하는
															// 위치의 기념일객체
			if (item != null) {
				TextView t1 = v.findViewById(R.id.TextView_Detail_P1);
				TextView t2 = v.findViewById(R.id.TextView_Detail_P2);
				TextView t3 = v.findViewById(R.id.TextView_Detail_P3);

				TextView t5 = v.findViewById(R.id.TextView_Detail_P5);

				// Solar entries show the date in black and lunar entries in gray.
				if (item.getSolarOrLunar() == 1) {
					t1.setText("양력");
					t2.setTextColor(Color.parseColor("#000000"));
				} else if (item.getSolarOrLunar() == 2) {
					if (item.getLeap() == 1)
						t1.setText("음력(윤달)");
					else
						t1.setText("음력");

					t2.setTextColor(Color.parseColor("#808080"));
				}
				// Keeps the last two digits of the year, so 2024 shows as "24". The year needs at
				// least two digits, or substring throws.
				t2.setText(Integer.toString(item.getYear()).substring(2) + "."
						+ makeDate(item.getMonth()) + "."
						+ makeDate(item.getDate()));
				t3.setBackgroundResource(R.drawable.image_border_detail);
				// 만약 추석연휴와 같이 해당기념일의 메모가 있다면 추가해줌
				if (item.getMemo().length() > 0)
					t5.setText(item.getName() + " " + item.getMemo());
				else
					t5.setText(item.getName());
			}
			return v;
		}
	}
}
