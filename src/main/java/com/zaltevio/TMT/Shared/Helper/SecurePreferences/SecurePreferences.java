package com.zaltevio.TMT.Shared.Helper.SecurePreferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltevio.ticketdroid.encryption.Encryption;

/**
 * Shared preferences whose values are stored encrypted with the ticket module's root-key cipher (hex text).
 * A value that does not decrypt reads as the default.
 */
public class SecurePreferences
{
	private final SharedPreferences preferences;

	public SecurePreferences(Context context)
	{
		preferences = context.getSharedPreferences("SecurePrefs", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue)
	{
		String value = preferences.getString(key, null);
		if (value == null)
		{
			return defValue;
		}
		try
		{
			return Encryption.decryptWithRootKey(value);
		}
		catch (Exception e)
		{
			return defValue;
		}
	}

	public Editor edit()
	{
		return new Editor(preferences.edit());
	}

	public static class Editor
	{
		private final SharedPreferences.Editor editor;

		Editor(SharedPreferences.Editor editor)
		{
			this.editor = editor;
		}

		// A null value removes the key, as in SharedPreferences.
		public Editor putString(String key, String value)
		{
			editor.putString(key, value == null ? null : Encryption.encryptWithRootKey(value));
			return this;
		}

		public boolean commit()
		{
			return editor.commit();
		}
	}
}
