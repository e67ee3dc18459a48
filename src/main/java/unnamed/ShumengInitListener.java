package unnamed;

/**
 * 数盟SDK初始化结果的回调（宿主通过SceneAdParams给出）
 */
public interface ShumengInitListener {
}
