package unnamed;

/**
 * item交互回调接口，包含item点击，item滑动，group滑动回调事件，item移动，group移动回调事件
 */
public interface ItemEventListener extends ItemListener, LayoutListener, StateChangeListener {

    /**
     * item 位于父容器中的位置发生变化时回调
     *
     * @param item         即被选中的item
     * @param isDragging   是否拖动事件
     * @param dragDistance 拖动距离
     * @param thisChannel  拖动起始位置，对应列表数组中position
     * @param currentIndex 拖动中最新位置，对应列表数组中position
     */
    void onItemSwiped(ItemView item, boolean isDragging, float dragDistance, int thisChannel, int currentIndex, int previousPosition);

    /**
     * group 展开/收起回调
     *
     * @param itemGroup    即被选中的itemgroup
     * @param shouldExpand 是否展开
     */
    void onGroupExpanded(ItemGroup itemGroup, boolean shouldExpand);

    /**
     * group 位于父容器中的位置发生变化时回调
     *
     * @param itemGroup    即被选中的item group
     * @param isDragging   是否拖动事件
     * @param dragDistance 拖动距离
     * @param thisChannel 拖动起始位置，对应列表数组中position
     * @param currentIndex   拖动中最新位置，对应列表数组中position
     */
    void onGroupSwiped(ItemGroup itemGroup, boolean isDragging, float dragDistance, int thisChannel, int currentIndex, int previousPosition);

    /**
     * group 位于父容器中的位置发生变化 回调
     *
     * @param itemGroup    即被选中的item group
     * @param currentIndex   拖动开始前所在位置
     * @param previousPosition   当前所在位置
     */
    void onGroupMoved(ItemGroup itemGroup, int currentIndex, int previousPosition);

    void onItemMoved(ItemView itemGroup, int currentIndex, int previousPosition);

    void onGroupMovedOut(ItemGroup itemGroup, int currentIndex, int previousPosition);

    /**
     * item 展开/收起回调
     *
     * @param item         即被选中的item
     * @param shouldExpand 是否展开
     */
    void onItemExpanded(ItemView item, boolean shouldExpand);

    void onItemMovedOut(ItemView itemGroup, int currentIndex, int previousPosition);
}
