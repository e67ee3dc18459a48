/*
 * Reports which experiment bucket the current install is in by comparing the id from the
 * BucketConfig singleton with fixed strings decoded once when the class loads. Each check reads
 * the id again, so it reflects the config's value at call time.
 */
package com.quavafen.stepaward.base.utils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.bucket.BucketConfig;

public class BucketChecker {

    /**
     * These are decoded during class initialisation. The predicates compare against them with
     * String.equals, so a match must be exact and case-sensitive.
     */
    private static final String bucketKeyOne = StringDecoder.decode("AAIDBQUG");
    private static final String bucketKeyTwo = StringDecoder.decode("AAIDBQUF");
    private static final String bucketKeyThree = StringDecoder.decode("AAIDBQQC");
    private static final String bucketKeyFour = StringDecoder.decode("AAIDBQUD");
    private static final String bucketKeyFive = StringDecoder.decode("AAIDBQUA");
    private static final String bucketKeySix = StringDecoder.decode("AAIDBQUB");
    private static final String bucketKeySeven = StringDecoder.decode("AAIDBQQF");
    private static final String bucketKeyEight = StringDecoder.decode("AAIDBQUP");
    private static final String bucketKeyNine = StringDecoder.decode("AAIDBQQO");

    /**
     * Each predicate is independent. When the id matches none of the constants checked below, all
     * five return false.
     */
    public static boolean isBucketFirst() {
        return BucketConfig.getInstance().getBucketId().equals(bucketKeyNine);
    }

    public static boolean isBucketSecond() {
        return BucketConfig.getInstance().getBucketId().equals(bucketKeyTwo);
    }

    public static boolean isBucketThird(){
        return BucketConfig.getInstance().getBucketId().equals(bucketKeyThree);
    }

    public static boolean isBucketFourth() {
        return BucketConfig.getInstance().getBucketId().equals(bucketKeyEight);
    }

    public static boolean isBucketFifth() {
        return BucketConfig.getInstance().getBucketId().equals(bucketKeySeven);
    }

}
