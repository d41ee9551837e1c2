// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

/**
 * A piece of chat text with a style and following parts (siblings). func_150254_d gives the text with
 * § codes: each part's style codes, its text, then "§r".
 */
public interface ITextComponent {

	/** The style (never null). */
	Style func_150256_b();

	ITextComponent setStyle(Style style);

	/** Adds a part after this one (and its earlier parts); returns this. */
	ITextComponent appendSibling(ITextComponent sibling);

	List<ITextComponent> getSiblings();

	/** This part's own text, without the siblings. */
	String getUnformattedComponentText();

	/** The text of this part and all following parts, with no § codes added. */
	String func_150260_c();

	/** The text with § codes: for each part (this, then the siblings), its style codes, its text, "§r". */
	String func_150254_d();

	/** A copy of this part and its siblings. */
	ITextComponent createCopy();

	/** This part followed by all siblings (and theirs), in order. */
	default List<ITextComponent> parts() {
		List<ITextComponent> list = new ArrayList<ITextComponent>();
		list.add(this);
		for (ITextComponent s : getSiblings())
			list.addAll(s.parts());
		return list;
	}

	/** Reads chat JSON: a string, an array of parts, or an object with text, colour, styles and extra. */
	public static class Serializer {

		/**
		 * The component for a JSON text. Text that is not JSON is taken as plain text, so it comes
		 * back unchanged; null, or a text with nothing but blanks (an empty JSON document), gives null.
		 */
		public static ITextComponent func_150699_a(String json) {
			if (json == null || json.trim().isEmpty())
				return null;
			try {
				JsonReader r = new JsonReader(json);
				Object value = r.readValue();
				r.skipSpace();
				if (!r.atEnd())
					throw new IllegalArgumentException("trailing text");
				ITextComponent c = toComponent(value);
				return c != null ? c : new TextComponentString(json);
			} catch (RuntimeException e) {
				return new TextComponentString(json);
			}
		}

		@SuppressWarnings("unchecked")
		private static ITextComponent toComponent(Object value) {
			if (value instanceof String)
				return new TextComponentString((String) value);
			if (value instanceof List) {
				ITextComponent first = null;
				for (Object o : (List<Object>) value) {
					ITextComponent c = toComponent(o);
					if (c == null)
						continue;
					if (first == null)
						first = c;
					else
						first.appendSibling(c);
				}
				return first;
			}
			if (value instanceof java.util.Map) {
				java.util.Map<String, Object> m = (java.util.Map<String, Object>) value;
				String text;
				if (m.containsKey("text"))
					text = String.valueOf(m.get("text"));
				else if (m.containsKey("translate"))
					text = net.minecraft.client.resources.I18n.func_135052_a(String.valueOf(m.get("translate")));
				else
					text = "";
				TextComponentString c = new TextComponentString(text);
				Style s = c.func_150256_b();
				if (m.get("color") instanceof String)
					s.setColor(TextFormatting.func_96300_b((String) m.get("color")));
				s.setBold(bool(m.get("bold")));
				s.setItalic(bool(m.get("italic")));
				s.setUnderlined(bool(m.get("underlined")));
				s.setStrikethrough(bool(m.get("strikethrough")));
				s.setObfuscated(bool(m.get("obfuscated")));
				if (m.get("extra") instanceof List) {
					for (Object o : (List<Object>) m.get("extra")) {
						ITextComponent e = toComponent(o);
						if (e != null)
							c.appendSibling(e);
					}
				}
				return c;
			}
			if (value != null)
				return new TextComponentString(String.valueOf(value));
			return null;
		}

		private static Boolean bool(Object o) {
			return o instanceof Boolean ? (Boolean) o : null;
		}

		/** A small JSON reader: objects (LinkedHashMap), arrays (List), strings, numbers, true/false/null. */
		private static class JsonReader {
			private final String s;
			private int i;

			JsonReader(String s) {
				this.s = s;
			}

			boolean atEnd() {
				return i >= s.length();
			}

			void skipSpace() {
				while (i < s.length() && Character.isWhitespace(s.charAt(i)))
					i++;
			}

			private char peek() {
				if (i >= s.length())
					throw new IllegalArgumentException("end of text");
				return s.charAt(i);
			}

			private void expect(char c) {
				skipSpace();
				if (peek() != c)
					throw new IllegalArgumentException("expected " + c + " at " + i);
				i++;
			}

			Object readValue() {
				skipSpace();
				char c = peek();
				if (c == '{') {
					i++;
					java.util.Map<String, Object> m = new java.util.LinkedHashMap<String, Object>();
					skipSpace();
					if (peek() == '}') {
						i++;
						return m;
					}
					while (true) {
						skipSpace();
						String key = readString();
						expect(':');
						m.put(key, readValue());
						skipSpace();
						if (peek() == ',') {
							i++;
							continue;
						}
						expect('}');
						return m;
					}
				}
				if (c == '[') {
					i++;
					List<Object> l = new ArrayList<Object>();
					skipSpace();
					if (peek() == ']') {
						i++;
						return l;
					}
					while (true) {
						l.add(readValue());
						skipSpace();
						if (peek() == ',') {
							i++;
							continue;
						}
						expect(']');
						return l;
					}
				}
				if (c == '"')
					return readString();
				int start = i;
				while (i < s.length() && ",:]} \t\r\n".indexOf(s.charAt(i)) < 0)
					i++;
				String word = s.substring(start, i);
				if (word.equals("true"))
					return Boolean.TRUE;
				if (word.equals("false"))
					return Boolean.FALSE;
				if (word.equals("null"))
					return null;
				try {
					return Double.valueOf(word);
				} catch (NumberFormatException e) {
					throw new IllegalArgumentException("not JSON: " + word);
				}
			}

			private String readString() {
				if (peek() != '"')
					throw new IllegalArgumentException("expected string at " + i);
				i++;
				StringBuilder sb = new StringBuilder();
				while (true) {
					char c = peek();
					i++;
					if (c == '"')
						return sb.toString();
					if (c != '\\') {
						sb.append(c);
						continue;
					}
					char e = peek();
					i++;
					switch (e) {
					case 'n': sb.append('\n'); break;
					case 't': sb.append('\t'); break;
					case 'r': sb.append('\r'); break;
					case 'b': sb.append('\b'); break;
					case 'f': sb.append('\f'); break;
					case 'u':
						sb.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
						i += 4;
						break;
					default: sb.append(e);
					}
				}
			}
		}
	}
}
