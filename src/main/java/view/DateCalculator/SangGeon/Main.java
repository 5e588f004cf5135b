/*
 * Main activity: it lists nine date tools, opens a separate popup activity for the row tapped, and
 * has a settings button. onCreate sets things up in a fixed order: it loads the banner ad, builds
 * the close ad with this activity as its listener, wires the settings button and the list click
 * handler, and then builds the row data and binds it through the inner DataAdapter. The resume,
 * pause and destroy lifecycle calls are passed on to the banner view. The back key is intercepted,
 * and every path that confirms leaving ends in exit().
 */
package view.DateCalculator.SangGeon;

import Class.DateCalculator.SangGeon.MainList;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyCloseAd;
import com.fsn.cauly.CaulyCloseAdListener;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.ArrayList;


/**
 * Implements the click listener for the settings button and the close-ad listener, whose
 * right-click callback is the one that ends the app.
 */
public class Main extends Activity implements View.OnClickListener, CaulyCloseAdListener {

    /**
     * Row order is significant, because the click switch in setList maps each list position to an
     * activity by index.
     */
    private ArrayList<MainList> listValue;
    /**
     * Assigned in setList, which must run before printList attaches the adapter.
     */
    private ListView listView;

    // KakaoAd BannerAdView
    private BannerAdView adView = null;

    // Cauly AppCode
    private static final String APP_CODE = "YOUR_CAULY_APP_CODE";

    // Cauly CloseAd
    CaulyCloseAd mCloseAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain adview, ListView_Main and Button_Main_Settings, because the
        // setup calls below look them up immediately and use them without null checks.
        setContentView(R.layout.main);

        // 화면 중단 배너 적용 (기본)
        initAdFit();

        // Cauly CloseAd 객체 생성
        CaulyAdInfo closeAdInfo = new CaulyAdInfoBuilder(APP_CODE).build();
        // Creating the close ad here guarantees mCloseAd is non-null by the time onResume and
        // onKeyDown use it.
        mCloseAd = new CaulyCloseAd();
        mCloseAd.setAdInfo(closeAdInfo);
        mCloseAd.setCloseAdListener(this);

        // The order matters: setList assigns listView and makeList fills listValue, and printList
        // needs both, so it has to come last.
        setButtons();
        setList();
        makeList();
        printList();
    }

    // 애드핏 배너 광고(AdView)가 있을경우
    @Override
    public void onResume() {

        super.onResume();

        // adView becomes null after onDestroy, so this guard skips a destroyed view.
        if (adView != null) {
            adView.resume();
        }

        // Cauly AD
        if (mCloseAd != null) mCloseAd.resume(this);

    }
    @Override
    public void onPause() {

        super.onPause();

        if (adView != null) {
            adView.pause();
        }

    }
    @Override
    public void onDestroy() {

        super.onDestroy();

        if (adView != null) {
            adView.destroy();
            // Clearing the field after destroy stops later lifecycle calls from reaching a
            // destroyed view.
            adView = null;
        }

    }


    // KakaoAdFit in SDK
    private void initAdFit() {

        adView = findViewById(R.id.adview);

        // All three callbacks are empty, so load success, failure and clicks are ignored.
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {   // 광고 로드 정상
            }

            @Override
            public void onAdFailed(int errorCode) {  // 광고 로드 에러
            }

            @Override
            public void onAdClicked() {   // 광고 클릭시
            }

        }); // setAdListener()

        adView.setClientId("YOUR_ADFIT_CLIENT_ID");
        adView.setVisibility(View.VISIBLE);
        // The client id and listener are set first, so the request goes out already configured.
        adView.loadAd();

    }


    private void makeList() {

        // A fresh list is created on each call, replacing any earlier one.
        listValue = new ArrayList<MainList>();

        listValue.add(new MainList("1. 달력 보기", "양력 & 음력 지원"));
        listValue.add(new MainList("2. 양력 & 음력 변환", "양력 ↔ 음력 변환"));
        listValue.add(new MainList("3. 날짜 계산 (1)", "몇일 후 & 몇일 전"));
        listValue.add(new MainList("4. 날짜 계산 (2)", "두 날짜 간의 차이"));
        listValue.add(new MainList("5. 배란일 계산", "배란 예정일 & 다음 생리 예정일"));
        listValue.add(new MainList("6. 기념일 계산", "100일 & 200일 .."));
        listValue.add(new MainList("7. D-Day 계산", "D-100 & D-200 .."));
        listValue.add(new MainList("8. 전역일 계산", "남은 군생활 계산"));
        listValue.add(new MainList("9. 나이 계산", "나이 & 만나이"));

    }


    private void printList() {

        // The adapter keeps the same list object. Its layout argument goes to the superclass, but
        // getView inflates main_p itself.
        DataAdapter dataAdapter = new DataAdapter(this, R.layout.main_p, listValue);
        listView.setAdapter(dataAdapter);

    }


    private void setList() {

        listView = findViewById(R.id.ListView_Main);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position n opens PopupCal(n+1). For example, position 4, the fifth row
                // (ovulation), opens PopupCal5. Any position outside 0 to 8 does nothing.
                switch (position) {
                    case 0: {
                        Intent intent = new Intent(getApplication(), PopupCal1.class);
                        startActivity(intent);
                        break;
                    }
                    case 1: {
                        Intent intent = new Intent(getApplication(), PopupCal2.class);
                        startActivity(intent);
                        break;
                    }
                    case 2: {
                        Intent intent = new Intent(getApplication(), PopupCal3.class);
                        startActivity(intent);
                        break;
                    }
                    case 3: {
                        Intent intent = new Intent(getApplication(), PopupCal4.class);
                        startActivity(intent);
                        break;
                    }
                    case 4: {
                        Intent intent = new Intent(getApplication(), PopupCal5.class);
                        startActivity(intent);
                        break;
                    }
                    case 5: {
                        Intent intent = new Intent(getApplication(), PopupCal6.class);
                        startActivity(intent);
                        break;
                    }
                    case 6: {
                        Intent intent = new Intent(getApplication(), PopupCal7.class);
                        startActivity(intent);
                        break;
                    }
                    case 7: {
                        Intent intent = new Intent(getApplication(), PopupCal8.class);
                        startActivity(intent);
                        break;
                    }
                    case 8: {
                        Intent intent = new Intent(getApplication(), PopupCal9.class);
                        startActivity(intent);
                        break;
                    }
                }
            }
        }); // listView.setOnItemClickListener

    } // setList()


    private void setButtons() {

        Button btn;

        btn = findViewById(R.id.Button_Main_Settings);
        btn.setOnClickListener(this);

    }


    public void onClick(View v) {

        // Only the settings button is registered with this listener in setButtons.
        switch (v.getId()) {

            case R.id.Button_Main_Settings:
                Intent intent = new Intent(this, Popup_Settings.class);
                startActivity(intent);
                break;

        } // switch

    } // onClick()


    /**
     * Declared as a non-static inner class, so getView can call the activity's getSystemService.
     */
    public class DataAdapter extends ArrayAdapter<MainList> {

        private ArrayList<MainList> items;

        public DataAdapter(Context context, int textViewResourceId, ArrayList<MainList> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }


        public View getView(int position, View convertView, ViewGroup parent) {

            View v = convertView;

            // A recycled row is reused as it is; a new row is inflated only when none is supplied.
            if (v == null) {

                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.main_p, null);

            } // if

            MainList myData = items.get(position);

            // If an entry is null, the view is returned unchanged, so a recycled row keeps its
            // previous text.
            if (myData != null) {

                TextView p1 = v.findViewById(R.id.TextView_Main_P1);
                TextView p2 = v.findViewById(R.id.TextView_Main_P2);
                p1.setText(myData.getName());
                p2.setText(myData.getContent());

            } // if

            return v;

        } // getView()

    } // DataAdapter


    // Cauly AD - 뒤로가기 버튼 감지

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key is consumed in both branches, so the default back handling never closes the
        // activity. All other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // If the close ad is not ready, the plain confirmation dialog is shown instead.
            if (mCloseAd.isModuleLoaded()) {
                // 앱 종료 시 원하는 화면을 삽입하기 위해 AdView를 호출
                mCloseAd.show(Main.this);
            } else {
                // 앱 종료 시 원하는 화면이 없을 경우 기본 종료 팝업
                showDefaultClosePopup();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDefaultClosePopup() {
        // "Yes" calls exit(). "No" has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("").setMessage("종료 하시겠습니까?").setPositiveButton("예", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        exit();
                    }
                }).

                setNegativeButton("아니요", null).show();
    }

    private void exit() {
        // finish() ends the activity, and System.exit(0) then terminates the whole process.
        finish();
        System.exit(0);
    }

    @Override
    public void onLeaveCloseAd(CaulyCloseAd caulyCloseAd) {
    }

    @Override
    public void onReceiveCloseAd(CaulyCloseAd caulyCloseAd, boolean isChargeableAd) {
    }

    @Override
    public void onFailedToReceiveCloseAd(CaulyCloseAd caulyCloseAd, int errorCode, String errorMsg) {
    }

    @Override
    public void onLeftClicked(CaulyCloseAd caulyCloseAd) {
    }

    @Override
    public void onRightClicked(CaulyCloseAd caulyCloseAd) {
        // This is the only close-ad callback that acts; all the others are empty.
        exit();
    }

    @Override
    public void onShowedCloseAd(CaulyCloseAd caulyCloseAd, boolean isChargeableAd) {
    }

    @Override
    public void onClickCloseAd(CaulyCloseAd caulyCloseAd) {
    }

}// Main
