/*
 * Converts text containing Chinese characters into a spaced pinyin form, through a lazily created
 * singleton. Phrase mappings come from a string-array resource when the instance is built.
 * Per-character mappings are read from an asset file on the first non-empty convert call. clear
 * empties both maps and drops the singleton, so the next getInstance builds a fresh instance that
 * reloads the asset when it is first used.
 */
package so.contacts.hub.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

public class PinyinConverter
{
	private static PinyinConverter instance = null;
	/**
	 * Four-character keys matched against the lowercase hex from Integer.toHexString; each value
	 * holds comma-separated readings, of which convert uses only the first.
	 */
	private HashMap<String, String> pinyinMap = new HashMap<String, String>();
	private boolean loaded = false;

	public boolean loading = false;
	public Map<String, String> phraseMap = null;

	private PinyinConverter()
	{
		if (phraseMap == null)
		{
			phraseMap = new HashMap<String, String>();
			String[] dateItemMap = ContactsApp.getInstance().getResources().getStringArray(R.array.phrase_map);
			if (dateItemMap != null & dateItemMap.length > 0)
			{
				for (int i = 0; i < dateItemMap.length; i++)
				{
					String hanziToPinyin = dateItemMap[i];
					// Each entry is "phrase,pinyin"; entries that don't split into exactly two
					// parts are skipped.
					String[] hanziToPinyinArray = hanziToPinyin.split(",");
					if (hanziToPinyinArray != null && hanziToPinyinArray.length == 2)
					{
						phraseMap.put(hanziToPinyinArray[0], hanziToPinyinArray[1]);
					}
				}
			}
		}
	}

	public static PinyinConverter getInstance()
	{
		if (instance == null)
		{
			instance = new PinyinConverter();
		}

		return instance;
	}

	private void loadMappings()
	{
		loading = true;

		InputStream inputStream = null;
		BufferedReader reader = null;
		try
		{
			inputStream = ContactsApp.getInstance().getAssets().open("dratavia_resource.txt");
			reader = new BufferedReader(new InputStreamReader(inputStream));

			String line = "";
			while ((line = reader.readLine()) != null)
			{
				// Each line is read as a four-character key, one separator character, then a value
				// with its last character dropped; the first line seen for a key wins.
				String key = line.substring(0, 4);
				String value = line.substring(5, line.length() - 1);
				if (!pinyinMap.containsKey(key))
					pinyinMap.put(key, value);

			}
			if (!pinyinMap.isEmpty())
			{
				// loaded stays false when the file yields no mappings, so each later convert reads
				// it again.
				loaded = true;
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (reader != null)
				{
					reader.close();
				}
				if (inputStream != null)
				{
					inputStream.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}

			loading = false;
		}
	}

	public String convert(String str)
	{
		if (!TextUtils.isEmpty(str))
		{
			if (!loaded)
			{
				loadMappings();
			}

			char[] charArray = str.toCharArray();
			StringBuilder result = new StringBuilder();
			for (int i = 0; i < str.length(); i++)
			{
				String convert = null;
				// Characters with code 128 or below are copied unchanged.
				if (charArray[i] > 128)
				{
					// Only the start of the string is checked in phraseMap. A one-character match
					// gives "pinyin char ". A two-character match replaces it with the bare phrase
					// value and also consumes the second character.
					if (i == 0)
					{
						String key = charArray[0] + "";
						if (phraseMap.containsKey(key))
						{
							convert = phraseMap.get(key) + " " + key + " ";
						}

						if (str.length() > 1)
						{
							key = charArray[0] + "" + charArray[1];
							if (phraseMap.containsKey(key))
							{
								convert = phraseMap.get(key);

								i += 1;
							}
						}
					}

					if (TextUtils.isEmpty(convert))
					{
						// A character found in the map becomes its first reading, a space, the
						// character and a space; a character not found is kept as it is.
						String temp = Integer.toHexString(charArray[i]);

						if (pinyinMap.get(temp) == null)
						{
							convert = charArray[i] + "";
						}
						else
						{
							String num = pinyinMap.get(temp);

							convert = num.split(",")[0] + " " + charArray[i] + " ";

						}
					}
				}
				else
				{
					convert = charArray[i] + "";
				}

				result.append(convert);
			}
			return result.toString();
		}

		return "";
	}

	public void clear()
	{
		if (pinyinMap != null)
		{
			pinyinMap.clear();
		}
		if (phraseMap != null)
		{
			phraseMap.clear();
		}

		instance = null;
	}

}
