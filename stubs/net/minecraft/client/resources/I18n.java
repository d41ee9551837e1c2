// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

/** Translations, from the class path resource assets/kirwynenh/lang/en_us.lang (key=value lines). */
public class I18n {

	private static final String LANG_FILE = "assets/kirwynenh/lang/en_us.lang";
	private static Map<String, String> lang;

	private static synchronized Map<String, String> lang() {
		if (lang == null) {
			Map<String, String> map = new HashMap<String, String>();
			ClassLoader loader = I18n.class.getClassLoader();
			InputStream in = loader == null ? ClassLoader.getSystemResourceAsStream(LANG_FILE) : loader.getResourceAsStream(LANG_FILE);
			if (in != null) {
				try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
					String line;
					while ((line = r.readLine()) != null) {
						if (line.isEmpty() || line.startsWith("#"))
							continue;
						int eq = line.indexOf('=');
						if (eq > 0)
							map.put(line.substring(0, eq), line.substring(eq + 1));
					}
				} catch (IOException e) {
					// keep what was read
				}
			}
			lang = map;
		}
		return lang;
	}

	/** The translation of the key, formatted with the parameters; the key itself when there is none. */
	public static String func_135052_a(String key, Object... parameters) {
		String value = lang().get(key);
		if (value == null)
			return key;
		try {
			return parameters.length == 0 ? value : String.format(value, parameters);
		} catch (IllegalFormatException e) {
			return "Format error: " + value;
		}
	}
}
