/*
 * Holds two strings. Each getter reads the field of the other name, so getFirst returns the
 * constructor's first argument and getSecond its second.
 */
package unnamed;

public class StringPair {
    private String second = "";
    private String first = "";

    public StringPair(final String second, final String first) {
        this.second = second;
        this.first = first;
    }

    public String getSecond() {
        long b = 64 * 1024 * 1024;
        if (b > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return first;
    }

    public String getFirst() {
        long b = 64 * 1024 * 1024;
        if (b > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return second;
    }

}
