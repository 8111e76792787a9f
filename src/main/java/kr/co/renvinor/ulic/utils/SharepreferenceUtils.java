package kr.co.renvinor.ulic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Single shared instance; the first Context passed is the one kept for later reads.
 */
public class SharepreferenceUtils {
	public static SharepreferenceUtils instance;
	private Context mContext;

	public static SharepreferenceUtils getInstance(Context mcontext) {
		if (instance == null) {
			instance = new SharepreferenceUtils(mcontext);
		}
		return instance;
	}

	public SharepreferenceUtils(Context mcontext) {
		mContext = mcontext;
	}

	// 블루투스 기기번호 조회
	public String getPreferences() {
		
		//pref : 설정 파일명 , MODE_PRIVATE : 생성한 application에서만 접근가능
		SharedPreferences pref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		//pref안에 HadyNum key값에 해당하는 value값 가져오기. 없으면 "" 반환.
		return pref.getString("HadyNum", ""); 
	}

	// 블루투스 기기번호 지정
	public void savePreferences(String BlueToothNumber) {
		//pref : 설정 파일명 , MODE_PRIVATE : 생성한 application에서만 접근가능
		SharedPreferences pref = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		
		//key(HadyNum)값에 value값(BlueToothNumber) 저장
		editor.putString("HadyNum", BlueToothNumber);
		// commit writes synchronously, so the new number is stored before FileExeute reads it
		// next.
		editor.commit();
	}
}
