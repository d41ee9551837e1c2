/*
 * Checks a chat string against a fixed shape: a leading '*', a run of '*', one other character and
 * '|', then "lvl:" with an integer ending at '|'. Parsing moves through numbered stages inside one
 * loop over the characters, keeping partial text in a single builder that each stage reads or
 * clears; stage 2 expects "sr:" followed by type codes from minimumCodes. Each rejected shape
 * returns null.
 */
package com.peltedex.enhancewynn.logic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.util.text.ITextComponent;

import scala.actors.threadpool.Arrays;

public class ChatItems {

	@SuppressWarnings("unused")
	private Minecraft mc;
	
	public ChatItems(Minecraft mcIn) {
		mc = mcIn;
	}
	
	@SuppressWarnings({"unused", "unchecked"})
	public ITextComponent translateChatMessage(String msg) {
		
		Map<String, Integer> number = new HashMap<>();
		Map<String, Integer> numberref = new HashMap<String, Integer>();
		
		Map<String, String> altmap = new HashMap<String, String>();
		
		// Only these type codes are accepted before a number in the "sr:" part; any other code
		// returns null.
		List<String> minimumCodes = Arrays.asList(new String[] {
			"ag",
			"def",
			"dex",
			"st",
			"int"
		});
		
		int len = 0;
		
		char[] chars = msg.toCharArray();
		int stage = 0;
		
		StringBuilder builder = new StringBuilder();
		String firstU = null;
		
		len = chars.length;
		
		// Input must start with '*'; an empty msg or any other start returns null.
		if(len > 0 && chars[0] == '*') {} else {
			return null;
		}
		
		// i starts at 1 because index 0 holds the required '*'; the stages below also advance i
		// themselves.
		for(int i = 1; i < len; i++) {
			
			char c = chars[i];
			
			if(stage == 0) {// Check for random (Normal) or *
				
				if (c == '*'){
					builder.append(c);
					stage = 0;
				}
				else {
					// The first non-'*' character is consumed without a check: for "*x|lvl:..."
					// the 'x' is skipped and chars[2] must be '|'.
					stage++;
					// The character after the first non-'*' must be '|'. If msg ends there, null is
					// returned.
					if(i + 1 >= len) return null;
					c = chars[++i];
					
					firstU = builder.toString().trim();
					
					{
						if(c == '|') {}
						else {
							return null;
						}
					};
				}
				
				
				
			} else if(stage == 1) {
				
				// Each letter is tested only if the previous one matched, so i moves past the
				// matched letters plus the first mismatch before null is returned; input ending
				// inside "lvl:" throws ArrayIndexOutOfBoundsException.
				boolean lvlL = chars[i++] == 'l';
				boolean lvlV = lvlL && chars[i++] == 'v';
				boolean lvlL2 = lvlV && chars[i++] == 'l';
				boolean lvlColon = lvlL2 && chars[i++] == ':';
				
				if(lvlL && lvlV && lvlL2 && lvlColon) {}
				else {
					return null;
				}
				
				c = chars[i];
				
				builder.delete(0, builder.length());
				// Collects the level up to the next '|', so "lvl:10|" yields "10"; input that ends
				// first returns null.
				while(c != '|') {
					builder.append(c);
					i++;
					if(i >= len) return null;
					c = chars[i];
				}
				
				String levelMin = null;
				
				// The level must parse as an int, so "lvl:ab|" or an empty level returns null; the
				// parsed value is not kept.
				try {
					levelMin = builder.toString();
					int numx = Integer.parseInt(levelMin);
				} catch(NumberFormatException  e) {
					return null;
				}
				
			} else if(stage == 2) {
				
				boolean srS = chars[i++] == 's';
				boolean srR = srS && chars[i++] == 'r';
				boolean srColon = srR && chars[i++] == ':';
				
				if(srS && srR && srColon) {}
				else {
					return null;
				}
				
				boolean isDigit = false;
				
				i--;
				
				// Only leaves through a return or running past the end of the input
				while(true) {
					
					// Non-digit characters other than '|' and '/' are passed over, while '|' or
					// '/' before any digit returns null.
					i++;
					
					c = chars[i];
					
					isDigit = "0123456789".contains(String.valueOf(c));
					
					if (isDigit) {
					} else {
						if ( c == '|' || c == '/' )
							return null;
						else
							continue;
					}
					
					// At the first digit, the builder's current text is taken as the type code and
					// must be in minimumCodes.
					String type = builder.toString();
					
					if (!minimumCodes.contains(type)) return null;
					
					builder.delete(0, builder.length());
					
					i++;
					c = chars[i++];
					// The digit itself is skipped; the value is read from the next character up to
					// '/' or '|'.
					while (true) {
						
						if ( c == '/' || c == '|' ) {
							break;
						}
						
						builder.append(c);
						c = chars[i++];
						
					}
					
					String minimumRequireStr = builder.toString();
					
				}
				
			}
			
		}
		
		return null;
	}
	
	
	
	
}
