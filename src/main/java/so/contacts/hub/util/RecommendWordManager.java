/*
 * Holds a singleton list of recommended words loaded from a '#'-separated string. That string is
 * persisted under recommend_words in the c_setting preferences. The list is handed out with a tag
 * entry first, and a version number for it is kept under its own key.
 */
package so.contacts.hub.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.ContactsApp;

public class RecommendWordManager {
	private static RecommendWordManager instance = null;
	
	private static String separator = "#";
	private static String recommendTag = "【热词】";
	private String[] words = null;
	private int wordCount = 0;	
	
	public static RecommendWordManager getInstance(){
		if(instance == null){
			synchronized (RecommendWordManager.class) {
				if(instance == null){
					instance = new RecommendWordManager();
				}
			}
		}
		
		return instance;
	}
	
	
	
	public void saveVersion(int version) {
		Context context = ContactsApp.getInstance().getApplicationContext().getApplicationContext();
		SharedPreferences preferences = context.getSharedPreferences("c_setting", Context.MODE_MULTI_PROCESS);
		Editor editor = preferences.edit();
		editor.putInt("recommend_words_version", version);
		editor.commit();
	}
	
	public void loadWords(Context context, String sourceStr) {
				
		
		SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("c_setting", Context.MODE_MULTI_PROCESS);
		// A string containing the separator replaces the list and is saved. Otherwise a non-empty
		// saved string is split again on every call, replacing whatever is in memory.
		if (sourceStr != null && sourceStr.contains(separator)) {
			words = sourceStr.split(separator);
			wordCount = words.length;
			Editor editor = preferences.edit(); 
			editor.putString("recommend_words", sourceStr);
			editor.commit();
		} else {
			String defaultWords = preferences.getString("recommend_words", "");			
		    if(defaultWords != null && defaultWords.length() > 0){
		    	words = defaultWords.split(separator);
				wordCount = words.length;
		    }		    
		}
	}
	/**获取推荐热词列表，自动添加了热词标题
	 */
	public List<String> getWordList(){
	    
		// Reads the field once so the null check and the loop both use the same array.
		String[] words1 = words;
		List<String> list = new ArrayList<String>();
	    if(words1 == null){	    	
	    	return list;
	    }
	    // The tag goes first, so n loaded words give n+1 entries; with nothing loaded the result
	    // is empty and has no tag.
	    list.add(recommendTag);
	    for(int i=0; i<words1.length; i++){
	    	list.add(words1[i]);
	    }
	    	    
	    return list;
	}
	
	/**
	 * Returns 0 until saveVersion has stored a value.
	 */
	public int getVersion() {
		Context context = ContactsApp.getInstance().getApplicationContext().getApplicationContext();
		SharedPreferences preferences = context.getSharedPreferences("c_setting", Context.MODE_MULTI_PROCESS);
		int version = preferences.getInt("recommend_words_version", 0);
		return version;
	}
}
