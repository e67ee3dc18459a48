package unnamed;

public class ViewBounds {
    public int left;

    public int top;

    public int right;

    public int bottom;

    public int paddingLeft;

    public int paddingTop;

    public int paddingRight;

    public int paddingBottom;

    /**
     * get the width of view bounds
     */
    public int getWidth() {
        return right - left;
    }

    /**
     * get the center x of view bounds
     */
    public int getCenterX() {
        return left + getWidth() / 2;
    }
}
