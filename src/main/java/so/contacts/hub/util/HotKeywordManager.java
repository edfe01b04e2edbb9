/*
 * Keeps a rotating list of hot keywords in a process-wide singleton and turns each one into
 * display text. loadWords fills the word array from a '#'-separated string, which it also saves to
 * the c_setting preferences. Failing that, it uses the saved string, or else a string-array
 * resource. nextWord and currentWord then share currentIndex to step through the list, and the
 * list version is stored under its own preference key.
 */
package so.contacts.hub.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

public class HotKeywordManager {
	private static HotKeywordManager instance = null;
	
	private static String separator = "#";
	/**
	 * Words starting with this prefix are shown with the prefix removed and without the hot title.
	 */
	private static String noPrefixTag = "noPrefix_";
	private String[] words = null;
	private String hotTitle = "";
	private int wordCount = 0;
	private int currentIndex = 0;
	
	/**
	 * Returns "" for an index out of range or a null entry; with title T, "noPrefix_abc" gives
	 * "abc" and "abc" gives "T abc".
	 */
	private String formatWord(String[] words,String title,int index){
		String result = "";
		
		if((index < words.length) && (index >= 0)){
			if(words[index] == null){
		    	result = "";	    			    			    	
		    }else{
		    	if(words[index].startsWith((noPrefixTag))){
		    		result = words[index].replaceFirst(noPrefixTag, "");
		    	}else{
		    		result = title + " " + words[index];
		    	}
		    }
		}
		
		return result;
	}
	
	public static HotKeywordManager getInstance(){
		if(instance == null){
			synchronized (HotKeywordManager.class) {
				if(instance == null){
					instance = new HotKeywordManager();
				}
			}
		}
		
		return instance;
	}
	
	
	
	public void saveVersion(int version) {
		Context context = ContactsApp.getInstance().getApplicationContext().getApplicationContext();
		SharedPreferences preferences = context.getSharedPreferences("c_setting", Context.MODE_MULTI_PROCESS);
		Editor editor = preferences.edit();
		editor.putInt("hot_keywords_version", version);
		editor.commit();
	}
	
	public void loadWords(Context context, String sourceStr) {
		if(TextUtils.isEmpty(hotTitle)){
			hotTitle = context.getResources().getString(R.string.hot_keywords_hotTitle);
		}		
		
		SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("c_setting", Context.MODE_MULTI_PROCESS);
		// Only a string containing the separator replaces the words and is persisted; a lone word
		// without '#' falls through to the saved or resource lists.
		if (sourceStr != null && sourceStr.contains(separator)) {
			words = sourceStr.split(separator);
			wordCount = words.length;
			Editor editor = preferences.edit(); 
			editor.putString("hotkey_words", sourceStr);
			editor.commit();
			return;
		} else {
			String defaultWords = preferences.getString("hotkey_words", "");			
		    if(!defaultWords.equals("")){
		    	// Saved or resource words load only while no list is in memory, so an already
		    	// loaded list is kept.
		    	if(words == null){
		    		words = defaultWords.split(separator);
					wordCount = words.length;
		    	}
		    	
		    }else{		    	
		    	if(words == null){
		    		words = context.getResources().getStringArray(R.array.hot_keywords_names);
					wordCount = words.length;
		    	}		    	
		    }
		    
		}
	}
	
	public String nextWord(){
	    
	    if(words == null){	    	
	    	return null;
	    }
	    
	    // The index advances before formatting, so the first call after loading returns the word
	    // at index 1; with three words the calls give 1, 2, 0, 1.
	    currentIndex = (currentIndex + 1)%wordCount;
	    
	    String result = formatWord(words, hotTitle, currentIndex);
	    	
	    return result;
	}
	
	public String currentWord(){
		
		String currentStr = null;
		if(words == null){	    	
	    	return null;
	    }
		
		// Goes back to 0 when a shorter list has been loaded since the index last moved.
		if(currentIndex > (wordCount-1)){
	    	currentIndex = 0;	    	
	    }
		
		currentStr = formatWord(words, hotTitle, currentIndex);	    	
	    
	    return currentStr;
	}
	
	public int getVersion() {
		Context context = ContactsApp.getInstance().getApplicationContext().getApplicationContext();
		SharedPreferences preferences = context.getSharedPreferences("c_setting", Context.MODE_MULTI_PROCESS);
		int version = preferences.getInt("hot_keywords_version", 0);
		return version;
	}
}
