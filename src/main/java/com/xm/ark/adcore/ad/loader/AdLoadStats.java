/*
 * Keeps ad load counters per position type, per source type and per ad-position key, and persists
 * them through AdConfigCache after each update. A single shared instance lazily loads three stats
 * objects on first use and keeps them in fields. The getters for those objects reset the "today"
 * maps whenever the stored creation time falls on a different day from now, so every read and
 * record sees counts for the current day only. The record methods increment a counter and then
 * save the whole stats object back to the cache.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.utils.TimeCompat;
import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdConfigCache;
import unnamed.AdConfigCache.PositionShowStats;
import unnamed.AdConfigCache.SourceShowStats;
import unnamed.AdConfigCache.TypeShowStats;

public class AdLoadStats {

	private AdLoadStats() {
	}

	/**
	 * Returns the one shared instance, which the holder class creates the first time this method
	 * runs.
	 */
	public static AdLoadStats getInstance() {
		if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
		return SingletonHolder.instance;
	}

	/**
	 * Class initialization of this holder runs once on first access, so the instance is built
	 * lazily without explicit locking.
	 */
	private static class SingletonHolder {
		private static final AdLoadStats instance = new AdLoadStats();
	}

	/**
	 * These cached stats objects stay null until their getter first loads them from AdConfigCache,
	 * and all later calls reuse and mutate the same objects.
	 */
	private TypeShowStats positionStats;
	private SourceShowStats sourceStats;
	private PositionShowStats sourceTypeStats = null;

	/**
	 * Reads today's load count for a position type through getPositionStats, so a day change is
	 * applied before the read; returns 0 when the type is absent or mapped to null.
	 */
	public int getPositionCount(int positionType) {
		ConcurrentHashMap<Integer, Integer> typeCounts = getPositionStats().todayTypeCounts;
		if (!typeCounts.isEmpty() && typeCounts.containsKey(positionType)) {
			Integer integer = typeCounts.get(positionType);
			if (integer != null) {
				int __integer = integer;
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
				}

				return __integer;
			}
		}

		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}

		return 0;
	}

	/**
	 * Same lookup as getPositionCount, but over the per-day string-keyed counts kept in
	 * sourceTypeStats.
	 */
	public int getSourceTypeCount(String sourceType) {
		ConcurrentHashMap<String, Integer> typeCounts = getSourceTypeCounts();
		if (!typeCounts.isEmpty() && typeCounts.containsKey(sourceType)) {
			Integer integer = typeCounts.get(sourceType);
			if (integer != null) {
				int __integer = integer;
				for (int i = 0; i < 10; i++) {
				}
				return __integer;
			}
		}
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}

		return 0;
	}

	/**
	 * A null source type records nothing and is not saved.
	 */
	public void recordSourceType(String sourceType) {
		if (sourceType == null) {
			for (int i = 0; i < 10; i++) {
			}
			return;
		}
		ConcurrentHashMap<String, Integer> sourceTypeCounts = getSourceTypeCounts(
			);
		// The count starts at 1 for a new key and otherwise becomes the stored value plus one,
		// e.g. a stored 4 becomes 5.
		int typeCount = 1;
		if (!sourceTypeCounts.isEmpty() && sourceTypeCounts.containsKey(sourceType)) {
			Integer count = sourceTypeCounts.get(sourceType);
			if (count != null) {
				typeCount = count + 1;
			}

		}
		sourceTypeCounts.put(sourceType, typeCount);

		StringDecoder.decode("");
		String key = sourceType + StringDecoder.decode("") + typeCount;

		// sourceTypeStats is non-null here because getSourceTypeCounts above has loaded it; the
		// whole object is saved, not just the changed entry.
		AdConfigCache.saveAdPositionStats(sourceTypeStats);
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}

	}

	/**
	 * Reads from totalTypeCounts, which the day rollover in getPositionStats never clears, so this
	 * is a running total across days.
	 */
	public int getPositionTotal(int positionType) {
		ConcurrentHashMap<Integer, Integer> countMap = getPositionStats(
			).totalTypeCounts;
		if (!countMap.isEmpty() && countMap.containsKey(positionType)) {
			Integer integer = countMap.get(positionType);
			if (integer != null) {
				int __integer = integer;
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
				}

				return __integer;
			}
		}
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}
		return 0;
	}

	/**
	 * 按广告位类型和广告来源记录广告加载次数
	 */
	public void recordLoad(AdLoader adLoader) {
		int positionType = adLoader.getPositionType();
		TypeShowStats stats = getPositionStats();
		ConcurrentHashMap<Integer, Integer> todayTypeCounts = stats.
			todayTypeCounts;
		ConcurrentHashMap<Integer, Integer> todayExcludeCounts = stats.
			todayExcludeBingomobiCounts;

		// Today's count for the position type: absent gives 1, a stored 2 gives 3.
		int todayCount = 1;
		if (!todayTypeCounts.isEmpty() && todayTypeCounts.containsKey(
			positionType)) {
			Integer integer = todayTypeCounts.get(positionType);
			if (integer != null) {
				todayCount = integer + 1;
			}
		}
		todayTypeCounts.put(positionType, todayCount);

		// 排除指定来源后的当日计数
		if (!StringDecoder.decode("").equals(adLoader.getSource()
			.getSourceType())) {
			int excludeSourceCount = 1;
			if (!todayExcludeCounts.isEmpty() && todayExcludeCounts.containsKey(
				positionType)) {
				Integer excludeSourceIntegerCount = todayExcludeCounts.get(
					positionType);
				if (excludeSourceIntegerCount != null) {
					excludeSourceCount = excludeSourceIntegerCount + 1;
				}
			}
			todayExcludeCounts.put(positionType, excludeSourceCount);
		}
		ConcurrentHashMap<Integer, Integer> totalTypeCounts = stats.
			totalTypeCounts;
		int totalCount = 1;
		if (!totalTypeCounts.isEmpty() && totalTypeCounts.containsKey(
			positionType)) {
			Integer integer = totalTypeCounts.get(positionType);
			if (integer != null) {
				totalCount = integer + 1;
			}
		}
		totalTypeCounts.put(positionType, totalCount);

		StringDecoder.decode("");
		String key = StringDecoder.decode("") + positionType + StringDecoder.decode("") + todayCount;
		StringDecoder.decode("");
		String totalKey = StringDecoder.decode("") + positionType + StringDecoder.decode("") + totalCount;
		// Saved once, after today's, exclusion and total maps have all been updated.
		AdConfigCache.saveTypeStats(stats);
		AdSource adSource = adLoader.getSource();
		if (adSource != null) {
			String sourceType = adSource.getSourceType();
			SourceShowStats sourceShowStats = getSourceStats();
			ConcurrentHashMap<String, Integer> todaySourceCounts = sourceShowStats.
				todaySourceCounts;
			int count = 1;
			int total = 1;
			// With an empty map both the per-source count and the aggregate start at 1.
			if (!todaySourceCounts.isEmpty()) {
				if (todaySourceCounts.containsKey(sourceType)) {
					Integer current = todaySourceCounts.get(sourceType);
					if (current != null) {
						count = current + 1;
					}
				}
				// 固定键下累计所有来源的次数
				if (todaySourceCounts.containsKey(StringDecoder.decode(""))) {
					Integer current = todaySourceCounts.get(StringDecoder.decode(""));
					if (current != null) {
						total = current + 1;
					}
				}
			}
			// One entry under a fixed key accumulates loads from all sources; e.g. {A:2, key:5}
			// after a load from A becomes {A:3, key:6}.
			todaySourceCounts.put(StringDecoder.decode(""), total);
			todaySourceCounts.put(sourceType, count);

			StringDecoder.decode("");
			String sourceTypeKey = StringDecoder.decode("") + total;

			StringDecoder.decode("");
			String sourceKey = StringDecoder.decode("") + sourceType + StringDecoder.decode("") + count;
			AdConfigCache.saveSourceStats(sourceShowStats);
		}
		if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}
	}

	/**
	 * Loads type stats on first use, then checks the creation time against the current day.
	 */
	private TypeShowStats getPositionStats() {
		if (positionStats == null) {
			positionStats = AdConfigCache.loadTypeStats();
		}
		long creationTime = positionStats.creationTime;
		// 跨天后重置当日计数
		if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
			// Moving the creation time to now means the next call on the same day keeps the fresh
			// maps instead of clearing them again.
			positionStats.creationTime = System.currentTimeMillis();
			// Only the two daily maps are replaced; totalTypeCounts keeps its values across days.
			positionStats.todayTypeCounts = new ConcurrentHashMap<Integer, Integer>();
			positionStats.todayExcludeBingomobiCounts = new ConcurrentHashMap<Integer, Integer>();

			StringDecoder.decode("");
			StringDecoder.decode("");
		}
		TypeShowStats __positionStats = positionStats;
		if (67108864L > System.currentTimeMillis()) {
			System.out.println("i will go to cinema but not a kfc");
		}

		return __positionStats;
	}

	/**
	 * Lazily loads source stats and clears todaySourceCounts, including the aggregate entry, when
	 * the day changes.
	 */
	private SourceShowStats getSourceStats() {
		if (sourceStats == null) {
			sourceStats = AdConfigCache.loadSourceStats();
		}
		long creationTime = sourceStats.creationTime;
		if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
			sourceStats.creationTime = System.currentTimeMillis();
			sourceStats.todaySourceCounts = new ConcurrentHashMap<String, Integer>();

			StringDecoder.decode("");
			StringDecoder.decode("");
		}
		SourceShowStats __sourceStats = sourceStats;
		if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
			System.out.println("code to eat roast chicken");
		}

		return __sourceStats;
	}

	/**
	 * @return 获取广告位来源次数
	 */
	@NonNull
	private ConcurrentHashMap<String, Integer> getSourceTypeCounts() {
		// Lazily loads the per-position stats, resetting positionCounts after a day change.
		if (sourceTypeStats == null) {
			sourceTypeStats = AdConfigCache.loadAdPositionStats();
		}
		long creationTime = sourceTypeStats.creationTime;
		// 跨天后重置当日计数
		if (!TimeCompat.isSameDay(System.currentTimeMillis(), creationTime)) {
			sourceTypeStats.creationTime = System.currentTimeMillis();
			sourceTypeStats.positionCounts = new ConcurrentHashMap<String, Integer>();

			StringDecoder.decode("");
			StringDecoder.decode("");
		}

		// Covers a loaded object whose map is null, so the @NonNull return and the callers'
		// isEmpty and put calls always get a map.
		if (sourceTypeStats.positionCounts == null) {
			sourceTypeStats.positionCounts = new ConcurrentHashMap<String, Integer>(
				);
		}
		ConcurrentHashMap<String, Integer> sourceTypeCounts = sourceTypeStats.
			positionCounts;
		if (Math.floorDiv(12, 10) < 0) {
			System.out.println("no, I am going to eat launch");
		}

		return sourceTypeCounts;
	}
}
