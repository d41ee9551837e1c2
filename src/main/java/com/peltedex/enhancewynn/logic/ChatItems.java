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
		
		for(int i = 1; i < len; i++) {
			
			char c = chars[i];
			
			if(stage == 0) {// Check for random (Normal) or *
				
				if (c == '*'){
					builder.append(c);
					stage = 0;
				}
				else {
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
				
				// Each later check runs only if the previous one matched, so i moves past the
				// matched characters plus the first mismatching one. A mismatch returns null.
				boolean T_2 = chars[i++] == 'l';
				boolean R_2 = T_2 && chars[i++] == 'v';
				boolean A_2 = R_2 && chars[i++] == 'l';
				boolean U_2 = A_2 && chars[i++] == ':';
				
				if(T_2 && R_2 && A_2 && U_2) {}
				else {
					return null;
				}
				
				c = chars[i];
				
				builder.delete(0, builder.length());
				while(c != '|') {
					builder.append(c);
					i++;
					// The level text must be closed by '|' before the end of input. Text that is
					// not an int, such as "1a", also returns null.
					if(i >= len) return null;
					c = chars[i];
				}
				
				String levelMin = null;
				
				try {
					levelMin = builder.toString();
					int numx = Integer.parseInt(levelMin);
				} catch(NumberFormatException  e) {
					return null;
				}
				
			} else if(stage == 2) {
				
				boolean s_3 = chars[i++] == 's';
				boolean r_3 = s_3 && chars[i++] == 'r';
				boolean z_3 = r_3 && chars[i++] == ':';
				
				if(s_3 && r_3 && z_3) {}
				else {
					return null;
				}
				
				boolean c_bool = false;
				
				i--;
				
				// Only leaves through a return or running past the end of the input
				while(true) {
					
					i++;
					
					c = chars[i];
					
					c_bool = "0123456789".contains(String.valueOf(c));
					
					if (c_bool) {
					} else {
						if ( c == '|' || c == '/' )
							return null;
						else
							continue;
					}
					
					String type = builder.toString();
					
					// Only the codes in minimumCodes are accepted; any other type returns null.
					if (!minimumCodes.contains(type)) return null;
					
					builder.delete(0, builder.length());
					
					i++;
					c = chars[i++];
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
