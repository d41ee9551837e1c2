package com.peltedex.enhancewynn;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The mod's list of unwanted players, by UUID string. TwitchDetect blocks the mod (reason 4,
 * "Unwanted Player") for a player on this list.
 */
public class PlayerList {

	/**
	 * UUIDs in their dashed lower-case form, as UUID.toString() gives them. No player is listed
	 * yet.
	 */
	private static final Set<String> UNWANTED = Collections.unmodifiableSet(new HashSet<String>());

	/**
	 * @param uuid The player's UUID as a string.
	 * @return false only for a player on the unwanted list, true for everyone else.
	 */
	public static boolean testPlayer(String uuid) {
		if (uuid == null)
			return true;
		return !UNWANTED.contains(uuid.toLowerCase());
	}

}
