/*
 * Maps each ad source, keyed by its source type string, to a table that turns a loader's integer
 * ad type into an AdSourceType form such as FEED, SPLASH or REWARD_VIDEO. The static initializer
 * fills the nested maps once, during class initialization. resolveAdSourceType then reads the
 * outer map by the source's type and the inner map by loader.getAdType(). A null source, a
 * FallbackAdSource or a miss at either level yields AdSourceType.OTHER, so the method never
 * returns null.
 */
package com.xm.ark.adcore.ad.loader;

import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.FallbackAdSource;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告源类型 - 广告形式映射表
 */
public class AdSourceTypeResolver {

    /**
     * The outer key is the string from AdSource.getSourceType() and the inner key is a loader's
     * integer ad type. The field is public and its maps are mutable HashMaps, so an entry added or
     * replaced anywhere changes every later lookup.
     */
    public static final Map<String, Map<Integer, AdSourceType>> sourceTypeMap = new HashMap<>();

    static {
        // Several ad type numbers can share one form: here 3, 5 and 7 all give FEED. Numbers that
        // are not listed, such as 1, 2 or 4, resolve to OTHER.
        Map<Integer, AdSourceType> firstSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), firstSourceTypes);
        firstSourceTypes.put(3, AdSourceType.FEED);
        firstSourceTypes.put(5, AdSourceType.FEED);
        firstSourceTypes.put(6, AdSourceType.REWARD_VIDEO);
        firstSourceTypes.put(7, AdSourceType.FEED);
        firstSourceTypes.put(8, AdSourceType.SPLASH);
        firstSourceTypes.put(9, AdSourceType.INTERACTION);
        firstSourceTypes.put(10, AdSourceType.BANNER);
        firstSourceTypes.put(11, AdSourceType.INTERACTION);
        firstSourceTypes.put(12, AdSourceType.FULL_VIDEO);

        // One ad type number can mean different forms under different sources. For example, 6 is
        // REWARD_VIDEO in the map above but INTERACTION here, so a number only has a meaning
        // together with its source type.
        Map<Integer, AdSourceType> secondSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), secondSourceTypes);
        secondSourceTypes.put(1, AdSourceType.INTERACTION);
        secondSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        secondSourceTypes.put(4, AdSourceType.FEED);
        secondSourceTypes.put(5, AdSourceType.FULL_VIDEO);
        secondSourceTypes.put(6, AdSourceType.INTERACTION);
        secondSourceTypes.put(7, AdSourceType.SPLASH);
        secondSourceTypes.put(8, AdSourceType.FEED);
        secondSourceTypes.put(12, AdSourceType.INTERACTION);
        secondSourceTypes.put(15, AdSourceType.INTERACTION);
        secondSourceTypes.put(16, AdSourceType.FEED);
        secondSourceTypes.put(17, AdSourceType.FEED);
        secondSourceTypes.put(20, AdSourceType.BANNER);
        secondSourceTypes.put(21, AdSourceType.BANNER);
        secondSourceTypes.put(23, AdSourceType.BANNER);

        // The order of puts has no effect on lookups. Here 9 is added before 4, and both resolve
        // to FEED.
        Map<Integer, AdSourceType> thirdSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), thirdSourceTypes);
        thirdSourceTypes.put(2, AdSourceType.SPLASH);
        thirdSourceTypes.put(3, AdSourceType.FEED);
        thirdSourceTypes.put(9, AdSourceType.FEED);
        thirdSourceTypes.put(4, AdSourceType.FEED);
        thirdSourceTypes.put(5, AdSourceType.FEED);
        thirdSourceTypes.put(6, AdSourceType.REWARD_VIDEO);
        thirdSourceTypes.put(7, AdSourceType.BANNER);
        thirdSourceTypes.put(8, AdSourceType.INTERACTION);
        thirdSourceTypes.put(10, AdSourceType.INTERACTION);

        // Ad types 1 to 7 are all listed, so each of them resolves to a specific form and any
        // other number gives OTHER.
        Map<Integer, AdSourceType> fourthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), fourthSourceTypes);
        fourthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        fourthSourceTypes.put(2, AdSourceType.FEED);
        fourthSourceTypes.put(3, AdSourceType.INTERACTION);
        fourthSourceTypes.put(4, AdSourceType.BANNER);
        fourthSourceTypes.put(5, AdSourceType.FULL_VIDEO);
        fourthSourceTypes.put(6, AdSourceType.SPLASH);
        fourthSourceTypes.put(7, AdSourceType.INTERACTION);

        // This map has a single entry: ad type 1 gives FEED and every other number for this source
        // gives OTHER.
        Map<Integer, AdSourceType> fifthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), fifthSourceTypes);
        fifthSourceTypes.put(1, AdSourceType.FEED);

        // Likewise, only ad type 1 resolves here, to INTERACTION.
        Map<Integer, AdSourceType> sixthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sixthSourceTypes);
        sixthSourceTypes.put(1, AdSourceType.INTERACTION);

        // Ad types 1 and 2 resolve, to BANNER and FEED; a loader with ad type 3 under this source
        // gets OTHER.
        Map<Integer, AdSourceType> seventhSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), seventhSourceTypes);
        seventhSourceTypes.put(1, AdSourceType.BANNER);
        seventhSourceTypes.put(2, AdSourceType.FEED);

        Map<Integer, AdSourceType> eighthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), eighthSourceTypes);
        eighthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        // Storing OTHER for ad type 2 gives the same result as leaving it out, since a missing
        // entry also resolves to OTHER.
        eighthSourceTypes.put(2, AdSourceType.OTHER);
        eighthSourceTypes.put(3, AdSourceType.FEED);

        // Two numbers share each of REWARD_VIDEO (1 and 6) and OTHER (2 and 5), so the form alone
        // cannot tell which ad type a loader had.
        Map<Integer, AdSourceType> ninthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), ninthSourceTypes);
        ninthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        ninthSourceTypes.put(2, AdSourceType.OTHER);
        ninthSourceTypes.put(3, AdSourceType.FEED);
        ninthSourceTypes.put(4, AdSourceType.INTERACTION);
        ninthSourceTypes.put(5, AdSourceType.OTHER);
        ninthSourceTypes.put(6, AdSourceType.REWARD_VIDEO);

        // Ad types 1 and 3 both resolve to FEED; 1 to 6 are listed, so 7 and above give OTHER.
        Map<Integer, AdSourceType> tenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), tenthSourceTypes);
        tenthSourceTypes.put(1, AdSourceType.FEED);
        tenthSourceTypes.put(2, AdSourceType.INTERACTION);
        tenthSourceTypes.put(3, AdSourceType.FEED);
        tenthSourceTypes.put(4, AdSourceType.SPLASH);
        tenthSourceTypes.put(5, AdSourceType.REWARD_VIDEO);
        tenthSourceTypes.put(6, AdSourceType.FULL_VIDEO);

        // Keys 7 and 6 are put out of order, which does not matter for a HashMap lookup.
        Map<Integer, AdSourceType> eleventhSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), eleventhSourceTypes);
        eleventhSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        eleventhSourceTypes.put(2, AdSourceType.FEED);
        eleventhSourceTypes.put(3, AdSourceType.INTERACTION);
        eleventhSourceTypes.put(4, AdSourceType.REWARD_VIDEO);
        eleventhSourceTypes.put(5, AdSourceType.FEED);
        eleventhSourceTypes.put(7, AdSourceType.BANNER);
        eleventhSourceTypes.put(6, AdSourceType.SPLASH);

        // Types 3, 4 and 5 all give FEED, and type 6 is stored as OTHER explicitly.
        Map<Integer, AdSourceType> twelfthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), twelfthSourceTypes);
        twelfthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        twelfthSourceTypes.put(2, AdSourceType.FULL_VIDEO);
        twelfthSourceTypes.put(3, AdSourceType.FEED);
        twelfthSourceTypes.put(4, AdSourceType.FEED);
        twelfthSourceTypes.put(5, AdSourceType.FEED);
        twelfthSourceTypes.put(6, AdSourceType.OTHER);
        twelfthSourceTypes.put(7, AdSourceType.SPLASH);

        // Ad types 2 and 4 both resolve to INTERACTION.
        Map<Integer, AdSourceType> thirteenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), thirteenthSourceTypes);
        thirteenthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        thirteenthSourceTypes.put(2, AdSourceType.INTERACTION);
        thirteenthSourceTypes.put(3, AdSourceType.FEED);
        thirteenthSourceTypes.put(4, AdSourceType.INTERACTION);

        // Ad types 1 to 6 are listed, each mapping to a different form.
        Map<Integer, AdSourceType> fourteenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), fourteenthSourceTypes);
        fourteenthSourceTypes.put(1, AdSourceType.BANNER);
        fourteenthSourceTypes.put(2, AdSourceType.SPLASH);
        fourteenthSourceTypes.put(3, AdSourceType.INTERACTION);
        fourteenthSourceTypes.put(4, AdSourceType.FEED);
        fourteenthSourceTypes.put(5, AdSourceType.REWARD_VIDEO);
        fourteenthSourceTypes.put(6, AdSourceType.FULL_VIDEO);

        // Key 4 is put before key 3; the lookup result is the same either way.
        Map<Integer, AdSourceType> fifteenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), fifteenthSourceTypes);
        fifteenthSourceTypes.put(1, AdSourceType.SPLASH);
        fifteenthSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        fifteenthSourceTypes.put(4, AdSourceType.INTERACTION);
        fifteenthSourceTypes.put(3, AdSourceType.FEED);

        Map<Integer, AdSourceType> sixteenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), sixteenthSourceTypes);
        sixteenthSourceTypes.put(1, AdSourceType.SPLASH);
        sixteenthSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        sixteenthSourceTypes.put(3, AdSourceType.FULL_VIDEO);

        // Ad types 1 to 4 are listed, and 5 and above give OTHER.
        Map<Integer, AdSourceType> seventeenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), seventeenthSourceTypes);
        seventeenthSourceTypes.put(1, AdSourceType.FEED);
        seventeenthSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        seventeenthSourceTypes.put(3, AdSourceType.INTERACTION);
        seventeenthSourceTypes.put(4, AdSourceType.SPLASH);

        // Only ad type 1 resolves here, to REWARD_VIDEO.
        Map<Integer, AdSourceType> eighteenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), eighteenthSourceTypes);
        eighteenthSourceTypes.put(1, AdSourceType.REWARD_VIDEO);

        // Only ad type 1 resolves here, to SPLASH.
        Map<Integer, AdSourceType> nineteenthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), nineteenthSourceTypes);
        nineteenthSourceTypes.put(1, AdSourceType.SPLASH);

        // Ad types 4 and 7 both give INTERACTION; 1 to 7 are all listed.
        Map<Integer, AdSourceType> twentiethSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), twentiethSourceTypes);
        twentiethSourceTypes.put(1, AdSourceType.SPLASH);
        twentiethSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentiethSourceTypes.put(3, AdSourceType.FULL_VIDEO);
        twentiethSourceTypes.put(4, AdSourceType.INTERACTION);
        twentiethSourceTypes.put(5, AdSourceType.BANNER);
        twentiethSourceTypes.put(6, AdSourceType.FEED);
        twentiethSourceTypes.put(7, AdSourceType.INTERACTION);

        // The keys are sparse: 1, 6 and 8 resolve, while 2 to 5 and 7 give OTHER.
        Map<Integer, AdSourceType> twentyFirstSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), twentyFirstSourceTypes);
        twentyFirstSourceTypes.put(1, AdSourceType.REWARD_VIDEO);
        twentyFirstSourceTypes.put(8, AdSourceType.FEED);
        twentyFirstSourceTypes.put(6, AdSourceType.FEED);

        // Ad type 8 gives FEED here while 3, 6 and 7 are unlisted and give OTHER.
        Map<Integer, AdSourceType> twentySecondSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), twentySecondSourceTypes);
        twentySecondSourceTypes.put(1, AdSourceType.SPLASH);
        twentySecondSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentySecondSourceTypes.put(4, AdSourceType.INTERACTION);
        twentySecondSourceTypes.put(5, AdSourceType.BANNER);
        twentySecondSourceTypes.put(8, AdSourceType.FEED);

        // Two pairs share a form: 8 and 9 give FEED, and 4 and 12 give INTERACTION.
        Map<Integer, AdSourceType> twentyThirdSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), twentyThirdSourceTypes);
        twentyThirdSourceTypes.put(1, AdSourceType.SPLASH);
        twentyThirdSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentyThirdSourceTypes.put(4, AdSourceType.INTERACTION);
        twentyThirdSourceTypes.put(8, AdSourceType.FEED);
        twentyThirdSourceTypes.put(9, AdSourceType.FEED);
        twentyThirdSourceTypes.put(12, AdSourceType.INTERACTION);

        // Keys are put as 2, 4 and then 1; the order is irrelevant, and ad type 3 gives OTHER.
        Map<Integer, AdSourceType> twentyFourthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), twentyFourthSourceTypes);
        twentyFourthSourceTypes.put(2, AdSourceType.REWARD_VIDEO);
        twentyFourthSourceTypes.put(4, AdSourceType.INTERACTION);
        twentyFourthSourceTypes.put(1, AdSourceType.SPLASH);

        Map<Integer, AdSourceType> twentyFifthSourceTypes = new HashMap<>();
        sourceTypeMap.put(StringDecoder.decode(""), twentyFifthSourceTypes);
    }


    /**
     * 取单个广告位下的广告类型
     *
     * @return 查不到时返回 {@link AdSourceType#OTHER}
     */
    public static AdSourceType resolveAdSourceType(AdLoader loader) {
        // This stays null for a null or fallback source, which sends that path straight to OTHER
        // below.
        Map<Integer, AdSourceType> typeMap = null;

        AdSource source = loader.getSource();
        // The null test is needed on its own because instanceof is false for null, so the negated
        // check alone would let a null source reach getSourceType().
        if (source != null && !(source instanceof FallbackAdSource)) {
            // 兜底广告源不查表
            typeMap = sourceTypeMap.get(loader.getSource().getSourceType());
        }
        AdSourceType sourceType = null;
        // A source type missing from the outer map also leaves typeMap null, and the inner lookup
        // is skipped.
        if (typeMap != null) {
            sourceType = typeMap.get(loader.getAdType());
        }

        // This one default covers a null or fallback source, an unknown source type and an
        // unlisted ad type.
        if (sourceType == null) {
            sourceType = AdSourceType.OTHER;
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return sourceType;
    }
}
