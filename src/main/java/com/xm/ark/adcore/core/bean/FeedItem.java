/*
 * Holds one feed entry (title, source, score, timestamp and content) as a mutable bean with
 * value-based equality. equals and hashCode read every field through the getters, so two items
 * with the same five values are equal and hash alike. canEqual lets a subclass refuse equality
 * with a plain FeedItem. toString joins the same values with decoded labels.
 */
package com.xm.ark.adcore.core.bean;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class FeedItem {

    private String title;

    private String source;

    /**
     * Compared with Double.compare in equals, so NaN matches NaN while 0.0 and -0.0 are unequal.
     */
    private double score;

    private long timestamp;

    private String content;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FeedItem)) {
            return false;
        }
        FeedItem other = (FeedItem) o;
        // The other object, not this one, is asked whether it accepts a FeedItem, so equality
        // stays symmetric when a subclass narrows canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        // The cheap primitive fields are compared before the three strings.
        if (Double.compare(getScore(), other.getScore()) != 0) {
            return false;
        }
        if (getTimestamp() != other.getTimestamp()) {
            return false;
        }
        String thisTitle = getTitle();
        String otherTitle = other.getTitle();
        // Null-safe: null matches only null, otherwise String.equals decides; the same rule
        // repeats for source and content.
        if (thisTitle == null ? otherTitle != null : !thisTitle.equals(otherTitle)) {
            return false;
        }
        String thisSource = getSource();
        String otherSource = other.getSource();
        if (thisSource == null ? otherSource != null : !thisSource.equals(otherSource)) {
            return false;
        }
        String thisContent = getContent();
        String otherContent = other.getContent();
        if (thisContent == null ? otherContent != null : !thisContent.equals(otherContent)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit score pattern into an int by XOR of its high and low halves, the same
        // fold used for the timestamp below.
        long scoreBits = Double.doubleToLongBits(getScore());
        long timestamp = getTimestamp();
        String title = getTitle();
        // Starting from 1, each field multiplies the running result by 59 and adds its own hash,
        // and null strings add 43. A fresh item with score 0.0, timestamp 0 and null strings goes
        // 59, 3481, 205422, 12119941 and ends at 715076562; larger values wrap silently in int
        // arithmetic.
        int result = (((int) (scoreBits ^ scoreBits >>> 32) + 59) * 59 + (int) (timestamp >>> 32 ^ timestamp))
                * 59 + (title == null ? 43 : title.hashCode());
        String source = getSource();
        int result1 = result * 59 + (source == null ? 43 : source.hashCode());
        String content = getContent();
        // The ternary is written the other way round but still adds 43 for null, like the other
        // strings.
        return result1 * 59 + (content != null ? content.hashCode() : 43);
    }

    public String getTitle() {
        String title = this.title;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return title;
    }

    public void setScore(double score) {
        this.score = score;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void setSource(String source) {
        this.source = source;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void setContent(String content) {
        this.content = content;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Accepts any FeedItem including subclasses; a subclass can override this to accept only its
     * own type.
     */
    protected boolean canEqual(Object o) {
        boolean result = o instanceof FeedItem;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    public double getScore() {
        double score = this.score;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return score;
    }

    public String getSource() {
        String source = this.source;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return source;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public long getTimestamp() {
        long timestamp = this.timestamp;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
        for (int i = 0; i < 10; i++) {}
    }

    public String getContent() {
        String content = this.content;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return content;
    }

    @Override
    public String toString() {
        // Values come through the getters, so null strings print as null and the score uses
        // Double's default text form.
        return StringDecoder.decode("") + getTitle() +
                StringDecoder.decode("") + getSource() +
                StringDecoder.decode("") + getScore() +
                StringDecoder.decode("") + getContent() +
                StringDecoder.decode("") + getTimestamp() +
                StringDecoder.decode("");
    }
}
