/*
 * Runs a set of startup checks and records their outcome in one packed int that later queries
 * read. run first fetches a remote version string, then tests the player's identifier against
 * PlayerList, and, when asked, looks for a launcher's LocalStorage.json whose minecraftRoot must
 * match the mod folder. Each failure is recorded through setBlock, which keeps the failure kinds
 * in the low four bits and a blocked flag in bit 4. The static validX methods and update go
 * through the instance set by the last constructor call, so one must be created before they are
 * used.
 */
package com.peltedex.enhancewynn;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Scanner;

import net.minecraft.client.Minecraft;

public class TwitchDetect {

	/**
	 * Set by every constructor call; the static methods dereference it, so calling them before any
	 * TwitchDetect exists throws NullPointerException.
	 */
	private static TwitchDetect instance;

	private boolean success;
	/**
	 * Written only through setSuccess; operateBlockType returns it unless the packed state reports
	 * a version or installation failure.
	 */
	private int type;

	public TwitchDetect() {
		success = false;
		instance = this;
	}

	public void setSuccess(boolean s, int t) {
		success = s;
		type = t;
	}

	public void run(boolean both) {
		// Clears all earlier results, so each run, including the version-only rerun from update,
		// starts from an unblocked state.
		_data = 0;

		/*
		 * Version check
		 */
		try {

			URL url = new URL("http://updates.example/WynncraftEnhanced/version.txt");
			// Scanner splits on whitespace and the tokens are joined with nothing between them, so
			// a body of "1.1" plus a newline compares as "1.1"; any connection or read failure is
			// treated like a version mismatch.
			Scanner s = new Scanner(url.openStream());
			StringBuilder sb = new StringBuilder();
			while (s.hasNext()) {

				sb.append(s.next());

			}
			s.close();
			String version = sb.toString();
			if (!version.equals("1.1")) {
				this.setBlock(1, true);
			}



		} catch (IOException e1) {

			this.setBlock(1, true);

		}

		/*
		 * Playerlist
		 */
		String tag = Reference.mc().func_110432_I().func_148256_e().getId().toString();
		// A rejected identifier sets the playerlist bit (4) together with the blocked flag.
		if (!PlayerList.testPlayer(tag)) {
			this.setBlock(4, true);
		}

		/*
		 * Twitch client detection
		 */
		if (!both)
			return;

		// Stays true only if one of the candidate launcher folders passes checkFound; an
		// IOException while reading any of them fails the whole check.
		boolean okay = true;

		String userHome = System.getProperty("user.home");

		if (Minecraft.field_142025_a) {
			System.out.println("Works at 1");
			//Mac
			userHome.replace("\\", "/");
			if (!userHome.endsWith("/"))
				userHome += "/";
			try {

				Charset charset = Charset.forName("CP437");
				String input = null;
				int bufferSize = 1024;
				char[] inputBuffer = new char[bufferSize];
				String line = "";
				String[] lines = line.split("\n");
				int linesCount = 0;
				String[] nonBlank = new String[linesCount];
				int index = 0;


				// Candidate folders are tried in order, and the chain stops at the first one whose
				// LocalStorage.json points at the mod folder.
				input = userHome + "Library/Curse/";

				if (!checkFound(false, input)) {
					input = userHome + "Library/Twitch/";
					if (!checkFound(false, input)) {
						input = userHome + "Library/Curse/";
						if (!checkFound(false, input)) {
							input = userHome + "Library/Twitch Client/";
							if (!checkFound(false, input)) {
								input = userHome + "Library/Twitch Desktop/";
								if (!checkFound(false, input)) {
									okay = false;
								}
							}
						}
					}
				}

			} catch (IOException e) {

				okay = false;

				System.out.println("Fails at X");

			}
		} else {
			System.out.println("Works at 1");
			//Win
			userHome.replace("/", "\\");
			if (!userHome.endsWith("\\"))
				userHome += "\\";
			try {

				Charset charset = Charset.forName("CP437");
				String input = null;
				int bufferSize = 1024;
				char[] inputBuffer = new char[bufferSize];
				String line = "";
				String[] lines = line.split("\n");
				int linesCount = 0;
				String[] nonBlank = new String[linesCount];
				int index = 0;


				// Same probing order as the other branch, using backslash paths and the Windows
				// parsing in checkFound.
				input = userHome + "AppData\\Roaming\\Curse Client\\";

				if (!checkFound(true, input)) {
					input = userHome + "AppData\\Roaming\\Twitch\\";
					if (!checkFound(true, input)) {
						input = userHome + "AppData\\Roaming\\Curse\\";
						if (!checkFound(true, input)) {
							input = userHome + "AppData\\Roaming\\Twitch Client\\";
							if (!checkFound(true, input)) {
								input = userHome + "AppData\\Roaming\\Twitch Desktop\\";
								if (!checkFound(true, input)) {
									okay = false;
								}
							}
						}
					}
				}

			} catch (IOException e) {

				okay = false;

				System.out.println("Fails at X");

			}
		}

		if (!okay) {
			System.out.println("Failed!");
			this.setBlock(2, true);
		} else {
			System.out.println("Worked!");
			// Clearing the flag keeps the low bits already set, so an earlier version failure
			// stays recorded; a playerlist failure alone (0x04) still counts as blocked because
			// isBlock also tests for type 4.
			this.setBlock(0, false);
		}
	}

	private int _data = 0;

	/**
	 * The low nibble accumulates failure kinds by OR, while bit 4 is replaced by the latest state.
	 * Example: from 0, setBlock(1, true) gives 0x11, then setBlock(4, true) gives 0x15. Returns
	 * true when the flag ended up clear.
	 */
	private boolean setBlock(int id, boolean state) {
		int d = _data & 0x000F;
		if (state) _data = 0x0010;
		else _data = 0;
		_data |= d | (0x000F & id);
		return ((_data >> 4) & 1) == 0;
	}

	private boolean isBlock() {
		// Blocked when the flag is set or when the highest-priority recorded failure is the
		// playerlist.
		return (typeBlock() == 4) || (((_data >> 4) & 1) == 1);
	}

	private int typeBlock() {
		// When several bits are set, version wins over installation, which wins over playerlist,
		// so 0x06 reports 2.
		int type = _data & 0xF;
		if ((type & 1) == 1) {
			//Version
			return 1;
		} else if ((type & 2) == 2) {
			//Installation
			return 2;
		} else if ((type & 4) == 4) {
			//Playerlist
			return 4;
		} else {
			return 0;
		}
	}

	public static boolean validInstall() {
		// Fails only when blocked and the reported failure kind is installation; a block caused by
		// another kind still passes here.
		return !instance.isBlock() ? true : (instance.typeBlock() != 2 ? true : false);
	}

	public static boolean validVersion() {
		return !instance.isBlock() ? true : (instance.typeBlock() != 1 ? true : false);
	}

	public static boolean validPlayer() {
		return !instance.isBlock() ? true : (instance.typeBlock() != 4 ? true : false);
	}

	public static boolean update() {
		// Passing false skips the launcher folder probe, and because run resets the state, a
		// previous installation failure is dropped.
		instance.run(false);
		if (validVersion())
			return true;
		return false;
	}

	/**
	 * Returns true when the folder holds a LocalStorage.json whose minecraftRoot matches
	 * EnhancedWynn.modFolder, either as a prefix of that path or, for a root ending in
	 * Curse\Minecraft, by the shortened root being a suffix of it.
	 */
	private boolean checkFound(boolean win, String input) throws IOException {
		Charset charset = Charset.forName("CP437");
		String line = "";
		int bufferSize = 1024;
		char[] inputBuffer = new char[bufferSize];
		String[] lines = line.split("\n");
		int linesCount = 0;
		String[] nonBlank = new String[linesCount];
		int index = 0;

		boolean okay = true;
		if (win) {
			System.out.println("Works at 2");
			if (input != null) {
				System.out.println("Works at 3");

				/*
				 * Windows Syntax
				 */


				if (!input.endsWith("\\")) {
					input += "\\";
				}

				File fold = new File(input);

				System.out.println("Fold: " + input);

				File minecraftSettings = new File(fold, "LocalStorage.json");

				System.out.println("Works at 4");

				if (minecraftSettings.exists()) {

					System.out.println("Works at 5");

					charset = Charset.forName("UTF-8");
					// Reads the whole file as UTF-8 in 1024-char chunks into one string; input is
					// reset to null so it ends up holding the found root or stays null.
					InputStreamReader reader = new InputStreamReader(new FileInputStream(minecraftSettings), charset);
					input = null;
					int charsRead;
					line = "";
					while ((charsRead = reader.read(inputBuffer, 0, bufferSize)) > 0) {

						String readData = new String(inputBuffer, 0, charsRead);

						line += readData;

					}
					reader.close();
					/*
					 * Separate lines
					 */

					line = line.replace("\r", "");

					lines = line.split("\n");

					// Two passes: the first sizes the array, the second fills it with trimmed
					// non-blank lines in file order.
					linesCount = 0;
					for (int i = 0; i < lines.length; i++) {
						String l = lines[i].trim();
						if (l.length() > 0) {
							linesCount++;
						}
					}

					nonBlank = new String[linesCount];

					index = 0;
					for (int i = 0; i < lines.length; i++) {
						String l = lines[i].trim();
						if (l.length() > 0) {
							nonBlank[index++] = l;
						}
					}

					lines = nonBlank;

					/*
					 * Find 'minecraftRoot' argument
					 */
					for (int i = 0; i < lines.length; i++) {
						String l = lines[i].trim();
						if (l.contains(":")) {
							String[] parts = l.split(":");

							// A Windows path value adds a drive colon, so a line like
							// "minecraftRoot": "C:\\Games\\Curse\\Minecraft", splits into three
							// parts and is rejoined into key and value; lines splitting any other
							// way are skipped.
							if (parts.length == 3) {
								parts = new String[]{parts[0], parts[1] + ":" + parts[2]};

								if ("\"minecraftRoot\"".equals(parts[0])) {
									input = parts[1].trim();
									// Keeps the text between the first and last quote, dropping a
									// trailing comma; the unescape then turns C:\\Games into
									// C:\Games.
									input = input.substring(input.indexOf("\"") + 1, input.lastIndexOf("\""));
									input = input.replace("\\\\", "\\");
									break;
								}

							}
						}
					}

					System.out.println("Works at 6");

					if (input != null) {

						System.out.println("Works at 7");

						//Found root, compare
						input = input.trim();
						input = input.replace("\\\\", "\\");

						// Converted to backslashes so it compares with the Windows-style root.
						String ln1 = EnhancedWynn.modFolder.getPath().replace("/", "\\");

						if (!ln1.startsWith(input)) {
							//Failed to verify 1, lets try end
							if (input.endsWith("Curse\\Minecraft") || input.endsWith("Curse\\Minecraft\\")) {
								// Cuts just after the Curse separator: for
								// C:\Games\Curse\Minecraft the match starts at 9, so substring(0,
								// 15) gives C:\Games\Curse\, which the mod path must then end
								// with.
								input = input.substring(0, input.lastIndexOf("Curse\\Minecraft") + 6);
								//Try again
								if (!ln1.endsWith(input)) {
									//Failed to verify 2
									okay = false;
								} else
									System.out.println("Works at 9");
							} else {
								//Failed to verify 2
								okay = false;
							}
						} else
							System.out.println("Works at 8");

					} else {
						//Couldn't find root
						okay = false;
					}

				} else {
					//File missing
					okay = false;
				}

			} else {
				// No launcher path
				okay = false;
			}
		} else {
			System.out.println("Works at 2");
			if (input != null) {
				System.out.println("Works at 3");

				/*
				 * Mac Syntax
				 */


				if (!input.endsWith("/")) {
					input += "/";
				}

				File fold = new File(input);

				System.out.println("Fold: " + input);

				File minecraftSettings = new File(fold, "LocalStorage.json");

				System.out.println("Works at 4");

				if (minecraftSettings.exists()) {

					System.out.println("Works at 5");

					charset = Charset.forName("UTF-8");
					InputStreamReader reader = new InputStreamReader(new FileInputStream(minecraftSettings), charset);
					input = null;
					int charsRead;
					line = "";
					while ((charsRead = reader.read(inputBuffer, 0, bufferSize)) > 0) {

						String readData = new String(inputBuffer, 0, charsRead);

						line += readData;

					}
					reader.close();
					/*
					 * Separate lines
					 */

					line = line.replace("\r", "");

					lines = line.split("\n");

					linesCount = 0;
					for (int i = 0; i < lines.length; i++) {
						String l = lines[i].trim();
						if (l.length() > 0) {
							linesCount++;
						}
					}

					nonBlank = new String[linesCount];

					index = 0;
					for (int i = 0; i < lines.length; i++) {
						String l = lines[i].trim();
						if (l.length() > 0) {
							nonBlank[index++] = l;
						}
					}

					lines = nonBlank;

					/*
					 * Find 'minecraftRoot' argument
					 */
					for (int i = 0; i < lines.length; i++) {
						String l = lines[i].trim();
						if (l.contains(":")) {
							String[] parts = l.split(":");

							// Here only a line with a single colon splits into exactly two parts,
							// and the value is not unescaped.
							if (parts.length == 2) {
								parts = new String[]{parts[0], parts[1]};

								if ("\"minecraftRoot\"".equals(parts[0])) {
									input = parts[1].trim();
									input = input.substring(input.indexOf("\"") + 1, input.lastIndexOf("\""));
									break;
								}

							}
						}
					}

					System.out.println("Works at 6");

					if (input != null) {

						System.out.println("Works at 7");

						//Found root, compare
						input = input.trim();

						String ln1 = EnhancedWynn.modFolder.getPath();

						if (!ln1.startsWith(input)) {
							//Failed to verify 1, lets try end
							if (input.endsWith("Curse/Minecraft") || input.endsWith("Curse/Minecraft/")) {
								// Same cut as the Windows branch, keeping the path through Curse/.
								input = input.substring(0, input.lastIndexOf("Curse/Minecraft") + 6);
								//Try again
								if (!ln1.endsWith(input)) {
									//Failed to verify 2
									okay = false;
								} else
									System.out.println("Works at 9");
							} else {
								//Failed to verify 2
								okay = false;
							}
						} else
							System.out.println("Works at 8");

					} else {
						//Couldn't find root
						okay = false;
					}

				} else {
					//File missing
					okay = false;
				}

			} else {
				// No launcher path
				okay = false;
			}
		}
		return okay;
	}

	private void st_scs() {
		this.setSuccess(true, 0);
	}

	public boolean operateBlocked() {
		boolean block = !this.success;
		// The result depends only on the packed block state.
		block = this.isBlock();
		return block;
	}

	public int operateBlockType() {

		// Swaps the codes: a version failure (1) reports 2 and an installation failure (2) reports
		// 1; other states return the stored type.
		int type = this.type;

		if (this.typeBlock() == 1) type = 2;
		else if (this.typeBlock() == 2) type = 1;

		return type;
	}

}
