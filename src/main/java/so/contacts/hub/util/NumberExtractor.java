/*
 * Searches SMS text for a code of 8 to 20 letters and digits, starting at a given index. After
 * each rejected candidate it retries from the end of that candidate.
 */
package so.contacts.hub.util;

public class NumberExtractor {
	
	public static String extractCode(String smsBody,int startIndex) {
		String code = "";
		if(smsBody == null || smsBody.equals("")||(startIndex >= smsBody.length())){
			return code;
		}
		int start = -1;
		int end = -1;
		int length = smsBody.length();
		int i;
		for (i = startIndex; i < length; i++) {
			char c = smsBody.charAt(i);
			// A candidate is one letter or digit, then any run of digits, then at most one letter;
			// in "x A12345678b." the candidate starting at 'A' is "A12345678b", ten characters.
			if (Character.isDigit(c) || (c>='A' && c<='Z') || (c>='a' && c<='z')) {
				start = i;
				end = ++i;
				break;
			}
		}

		if (start == -1) {
			return code;
		}

		
		for (i = end; i < length; i++) {
			char c = smsBody.charAt(i);
			if (!Character.isDigit(c)) {
				break;
			}
			end++;
		}
		
		if(i < length){
			char c = smsBody.charAt(i);
			if((c>='A' && c<='Z') || (c>='a' && c<='z')){
				end = ++i;
			}
		}

		if (end <= start || end > length) {
			code = "";
		} else if (end < length) {
			code = smsBody.substring(start, end);
		} else if (end == length) {
			code = smsBody.substring(start, end);
			
			int j=0;
			for(j=code.length(); j>0; j--){
				char c = code.charAt(j-1);
				if (Character.isDigit(c) || c>='A' && c<='Z') {
				}else if(c>='a' && c<='z'){
					
				} else {
					break;
				}
			}
			// only keep the tail when it consists entirely of letters and digits
			if(j != 0){
				code = "";
			}
		}

	    // Empty, short or long candidates restart the search at end, which is past start, so each
	    // retry moves forward until no letter or digit is left.
	    if ((code.equals(""))||(code.length()<8)||(code.length()>20)){

	    	return extractCode(smsBody, end);
	    }
	    // A code that ActionDispatcher.isBlocked reports is turned into "" and returned, without
	    // searching further.
	    if(ActionDispatcher.isBlocked(code)){
	    	code = "";
	    }
		return code;
	}
}
