// Stand-in for the game (Minecraft 1.12 / Forge / authlib), which can't be had here: only what the mod calls.
package net.minecraft.scoreboard;

import java.util.LinkedHashMap;
import java.util.Map;

/** The world's teams, and which team each player (by name) is in; a player is in at most one. */
public class Scoreboard {

	private final Map<String, ScorePlayerTeam> teams = new LinkedHashMap<String, ScorePlayerTeam>();
	private final Map<String, ScorePlayerTeam> teamMemberships = new LinkedHashMap<String, ScorePlayerTeam>();

	/** The team with that name, or null. */
	public ScorePlayerTeam func_96508_e(String teamName) {
		return teams.get(teamName);
	}

	/** Makes a new team; a name already taken is refused with IllegalArgumentException. */
	public ScorePlayerTeam func_96527_f(String name) {
		if (teams.containsKey(name))
			throw new IllegalArgumentException("A team with the name '" + name + "' already exists!");
		ScorePlayerTeam team = new ScorePlayerTeam(this, name);
		teams.put(name, team);
		return team;
	}

	/** Puts a player in the named team (leaving any other); false when there is no such team. */
	public boolean func_151392_a(String player, String newTeam) {
		ScorePlayerTeam team = teams.get(newTeam);
		if (team == null)
			return false;
		if (func_96509_i(player) != null)
			removePlayerFromTeams(player);
		teamMemberships.put(player, team);
		team.members().add(player);
		return true;
	}

	/** Takes a player out of all teams; false when they were in none. */
	public boolean removePlayerFromTeams(String player) {
		ScorePlayerTeam team = func_96509_i(player);
		if (team == null)
			return false;
		func_96512_b(player, team);
		return true;
	}

	/** Takes a player out of the given team; IllegalStateException when they are not in it. */
	public void func_96512_b(String player, ScorePlayerTeam team) {
		if (team == null || func_96509_i(player) != team)
			throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team '" + (team == null ? null : team.func_96661_b()) + "'.");
		teamMemberships.remove(player);
		team.members().remove(player);
	}

	/** The player's team, or null. */
	public ScorePlayerTeam func_96509_i(String player) {
		return teamMemberships.get(player);
	}
}
