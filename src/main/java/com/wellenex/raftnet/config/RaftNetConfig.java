/*
 * Loads the mod's four numeric settings from a plain key = value file, clamps each into its range,
 * and publishes them as one immutable Values snapshot. load passes the file through parse and
 * stripComment, builds the snapshot with Values.from, then rewrites the file from that snapshot
 * using write and format. values() returns whichever snapshot was published last. It starts as the
 * defaults and each load replaces it whole, so a reader never sees a mix of old and new settings.
 */
package com.wellenex.raftnet.config;

import com.wellenex.raftnet.Constants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small dependency-free TOML loader for the mod's settings.
 * The file is rewritten with the clamped values after every load.
 */
public final class RaftNetConfig {
	public static final String FILE_NAME = "raft_net.toml";
	/**
	 * The record is swapped as a whole, never mutated, and the field is volatile so a thread
	 * calling values() sees the snapshot stored by the latest load.
	 */
	private static volatile Values values = Values.defaults();

	private RaftNetConfig() {
	}

	public static Values values() {
		return values;
	}

	/**
	 * Reads the file if it exists and clamps every value. It then rewrites the file, so the file
	 * always lists all four keys with the values in use. Any IOException while creating the
	 * directory, reading or rewriting leaves the defaults in place and returns false.
	 */
	public static boolean load(Path configDirectory) {
		Path configPath = configDirectory.resolve(FILE_NAME);
		try {
			// Creating the directory first lets write succeed when the folder does not exist yet;
			// a missing file gives an empty map and so all defaults.
			Files.createDirectories(configDirectory);
			Map<String, String> entries = Files.exists(configPath) ? parse(configPath) : Map.of();
			values = Values.from(entries);
			write(configPath, values);
			return true;
		} catch (IOException exception) {
			Constants.LOG.warn("Could not load {}. Using default values.", configPath, exception);
			// Also replaces a snapshot already stored before write failed, so a failed rewrite
			// still leaves the defaults in use.
			values = Values.defaults();
			return false;
		}
	}

	/**
	 * Example: simple_max_items = "300" # note loses its comment, splits at the first '=', drops
	 * its quotes and maps simple_max_items to 300, which Values.from clamps to 256. A repeated key
	 * keeps its last value; unknown keys are stored but ignored by Values.from.
	 */
	private static Map<String, String> parse(Path configPath) throws IOException {
		Map<String, String> entries = new LinkedHashMap<>();
		List<String> lines = Files.readAllLines(configPath, StandardCharsets.UTF_8);
		for (String rawLine : lines) {
			String line = stripComment(rawLine).trim();
			if (line.isEmpty()) {
				continue;
			}
			int separator = line.indexOf('=');
			// Skips lines with no '=', such as table headers, and lines that start with '=', whose
			// key would be empty.
			if (separator <= 0) {
				continue;
			}
			String key = line.substring(0, separator).trim();
			String value = line.substring(separator + 1).trim();
			entries.put(key, value.replace("\"", ""));
		}
		return entries;
	}

	private static String stripComment(String line) {
		// Cuts at the first '#' anywhere on the line, including one inside a quoted value.
		int commentStart = line.indexOf('#');
		return commentStart >= 0 ? line.substring(0, commentStart) : line;
	}

	private static void write(Path configPath, Values configValues) throws IOException {
		String content = """
			# Raft Net configuration.
			# File name: raft_net.toml
			# Changes are loaded when Minecraft starts or after running /raftnet reload.

			# Description: Maximum number of individual dropped items that one Simple Collection Net can hold at once. Stack counts are included.
			# Possible values: integer from 1 to 256. Default: 10.
			simple_max_items = %d

			# Description: Maximum number of individual dropped items that one Advanced Collection Net can hold at once. Stack counts are included.
			# Possible values: integer from 1 to 256. Default: 15.
			advanced_max_items = %d

			# Description: Height above the block checked for dropped items touching the net.
			# Possible values: decimal from 0.25 to 4.0 blocks. Default: 1.25.
			capture_height = %s

			# Description: How often each net scans for new dropped items touching it.
			# Possible values: integer from 1 to 20 ticks. Default: 2.
			scan_every_ticks = %d
			""".formatted(
			configValues.simpleMaxItems(),
			configValues.advancedMaxItems(),
			format(configValues.captureHeight()),
			configValues.scanEveryTicks());
		Files.writeString(configPath, content, StandardCharsets.UTF_8);
	}

	private static String format(double value) {
		// Locale.ROOT keeps '.' as the decimal point so parse can read it back; 1.25 becomes 1.250
		// then 1.25, and 2.0 becomes 2.000, then 2., then 2.0.
		return String.format(Locale.ROOT, "%.3f", value).replaceAll("0+$", "").replaceAll("\\.$", ".0");
	}

	public record Values(int simpleMaxItems, int advancedMaxItems, double captureHeight, int scanEveryTicks) {
		private static Values defaults() {
			return new Values(10, 15, 1.25D, 2);
		}

		private static Values from(Map<String, String> entries) {
			Values defaults = defaults();
			return new Values(
				readInt(entries, "simple_max_items", defaults.simpleMaxItems(), 1, 256),
				readInt(entries, "advanced_max_items", defaults.advancedMaxItems(), 1, 256),
				readDouble(entries, "capture_height", defaults.captureHeight(), 0.25D, 4.0D),
				readInt(entries, "scan_every_ticks", defaults.scanEveryTicks(), 1, 20));
		}

		private static int readInt(Map<String, String> entries, String key, int fallback, int min, int max) {
			try {
				// A missing key parses the fallback's own text and returns it unchanged; text that
				// is not an int, including digits beyond the int range such as 99999999999,
				// returns the fallback rather than max.
				return clamp(Integer.parseInt(entries.getOrDefault(key, String.valueOf(fallback))), min, max);
			} catch (NumberFormatException exception) {
				return fallback;
			}
		}

		private static double readDouble(Map<String, String> entries, String key, double fallback, double min, double max) {
			try {
				return clamp(Double.parseDouble(entries.getOrDefault(key, String.valueOf(fallback))), min, max);
			} catch (NumberFormatException exception) {
				return fallback;
			}
		}

		private static int clamp(int value, int min, int max) {
			// Example: clamp(0, 1, 256) gives 1 and clamp(300, 1, 256) gives 256.
			return Math.max(min, Math.min(max, value));
		}

		private static double clamp(double value, double min, double max) {
			return Math.max(min, Math.min(max, value));
		}
	}
}
